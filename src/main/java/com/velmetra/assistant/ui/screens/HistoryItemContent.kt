/*
 * Renders the history record at a given list index as a HistoryItemCard, and a click on the card
 * opens that record's detail view by id.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.ui.components.HistoryItemCard
import com.velmetra.assistant.utils.AppLogger

/**
 * 把列表中的每条历史记录渲染为 HistoryItemCard，并提供跳转动作。
 */
internal class HistoryItemContent(
    private val items: List<ReleaseHistory>,
    private val onNavigateToHistoryDetail: (String) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must be below items.size, or this lookup throws.
        val history = items[index]
        HistoryItemCard(
            history = history,
            onClick = {
                try {
                    onNavigateToHistoryDetail(history.id)
                } catch (e: Exception) {
                    AppLogger.e(
                        "GoalInputScreen",
                        "导航到历史详情失败",
                        e
                    )
                }
            }
        )
    }
}
