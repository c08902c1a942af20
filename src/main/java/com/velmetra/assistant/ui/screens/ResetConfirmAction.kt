/*
 * Confirm action of the reset dialog. It logs, resets the repository, then reloads config from the
 * repository so the screen shows the stored values. The dialog is closed last, so it stays open
 * until the reset and reload have returned.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.data.repository.DefaultReleaseConfigRepository
import com.velmetra.assistant.domain.model.DefaultReleaseConfig
import com.velmetra.assistant.utils.AppLogger

internal class ResetConfirmAction(
    private val configRepository: DefaultReleaseConfigRepository,
    private val config: androidx.compose.runtime.MutableState<DefaultReleaseConfig>,
    private val showResetDialog: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        AppLogger.d("DefaultReleaseConfigScreen", "⚙️ [设置页] 用户确认重置配置")
        configRepository.resetToDefault()
        config.value = configRepository.getCurrentConfig()
        showResetDialog.value = false
        AppLogger.i("DefaultReleaseConfigScreen", "⚙️ [设置页] ✅ 默认释放配置已重置")
    }
}
