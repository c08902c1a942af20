/*
 * Renders the release-info toast toggle row, bound to the showReleaseInfoToast flag of the shared
 * config state, and forwards changes as config copies.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.DefaultReleaseConfig
import com.velmetra.assistant.utils.AppLogger

internal class ShowReleaseInfoToastItem(
    private val config: MutableState<DefaultReleaseConfig>,
    private val onConfigChange: (DefaultReleaseConfig) -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Unlike the completion toggle, this row passes isLastItem so ToggleItem can treat it as
        // the final row. Each change copies config.value at click time and replaces only
        // showReleaseInfoToast.
        ToggleItem(
            title = stringResource(R.string.default_release_config_show_release_toast),
            checked = config.value.showReleaseInfoToast,
            onCheckedChange = {
                AppLogger.d("DefaultReleaseConfigScreen", "⚙️ [设置页] 用户切换 showReleaseInfoToast: $it")
                onConfigChange(config.value.copy(showReleaseInfoToast = it))
            },
            isLastItem = true
        )
    }
}
