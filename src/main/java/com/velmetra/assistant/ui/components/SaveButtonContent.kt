/*
 * Builds a done TextButton whose click logs the selected template ID, the completion-page flag and
 * the negative-option behavior, then calls onSave. These values are passed as remember keys, so a
 * new click lambda is built only when one of them or onSave changes; otherwise the cached lambda
 * and its captured values are reused.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.velmetra.assistant.domain.model.NegativeOptionBehavior
import com.velmetra.assistant.utils.AppLogger

/**
 * 保存按钮文本内容 Lambda
 */
class SaveButtonContent(
    private val selectedTemplateId: String?, // 选中的模板ID（数据流入）
    private val showCompletionPage: Boolean, // 是否显示完成页（数据流入）
    private val negativeOptionBehavior: NegativeOptionBehavior, // 否定选项行为（数据流入）
    private val onSave: () -> Unit // 保存事件（数据流入）
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // 使用remember缓存点击回调
        val onClick = remember(selectedTemplateId, showCompletionPage, negativeOptionBehavior, onSave) {
            {
                AppLogger.d("ReleaseSettingsScreen", "========== 点击完成按钮 ==========")
                AppLogger.d("ReleaseSettingsScreen", "selectedTemplateId: $selectedTemplateId")
                AppLogger.d("ReleaseSettingsScreen", "showCompletionPage: $showCompletionPage")
                AppLogger.d("ReleaseSettingsScreen", "negativeOptionBehavior: $negativeOptionBehavior")
                AppLogger.d("ReleaseSettingsScreen", "准备调用 onSave 回调")
                // onSave runs between the before and after log lines, so if onSave throws, the
                // completion entries are never written.
                onSave.invoke()
                AppLogger.d("ReleaseSettingsScreen", "onSave 回调调用完成")
                AppLogger.d("ReleaseSettingsScreen", "========== 完成按钮处理结束 ==========")
            }
        }

        TextButton(onClick = onClick, content = ComposableSingletonsReleaseSettingsSheet.doneButton)
    }
}
