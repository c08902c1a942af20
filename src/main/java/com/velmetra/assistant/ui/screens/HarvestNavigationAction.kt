/*
 * A click callback that reads the current history id from the view model and hands it to a
 * navigation callback. The editor callback takes priority over the add callback when both are
 * given. If neither callback exists, or the id is null, it only logs a warning and does nothing.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.ReleaseViewModel

internal class HarvestNavigationAction(
    private val viewModel: ReleaseViewModel,
    private val onNavigateToHarvestEditor: ((String) -> Unit)?,
    private val onAddToHarvest: ((String) -> Unit)?
) : () -> Unit {

    override fun invoke() {
        // The id is read again on every click rather than captured at construction, so it matches
        // the view model's state at that moment.
        val historyId = viewModel.getCurrentHistoryId()
        if (historyId != null) {
            // 优先使用新的导航参数（编辑页面）
            if (onNavigateToHarvestEditor != null) {
                AppLogger.d(
                    "CompletionScreen",
                    "添加到收获本按钮点击 - 导航到编辑页面，historyId: $historyId"
                )
                onNavigateToHarvestEditor.invoke(historyId)
            } else if (onAddToHarvest != null) {
                // 如果没有新参数，使用旧回调
                AppLogger.d("CompletionScreen", "添加到收获本按钮点击 - 使用旧回调，historyId: $historyId")
                onAddToHarvest.invoke(historyId)
            } else {
                AppLogger.w(
                    "CompletionScreen",
                    "添加到收获本按钮点击 - 未提供导航回调，historyId: $historyId"
                )
            }
        } else {
            AppLogger.w("CompletionScreen", "添加到收获本按钮点击 - historyId 为 null")
        }
    }
}
