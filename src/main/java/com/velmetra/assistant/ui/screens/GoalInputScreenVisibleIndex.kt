/*
 * Reports the index of the last item currently laid out in the lazy list, or null when no items
 * are visible.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyListState

internal class GoalInputScreenVisibleIndex(
    private val listState: LazyListState
) : () -> Int? {
    override fun invoke(): Int? {
        val visibleItems = listState.layoutInfo.visibleItemsInfo
        return visibleItems.lastOrNull()?.index
    }
}
