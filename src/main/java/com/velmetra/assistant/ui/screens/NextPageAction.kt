/*
 * Advances the page index by one but stops at the last page (totalPages - 1); with 3 pages, index
 * 2 stays 2, and with 0 pages nothing moves.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * 处理下一页
 */
internal class NextPageAction(
    private val currentPageState: MutableState<Int>,
    private val totalPagesState: State<Int>
) : Function0<Unit> {
    override fun invoke() {
        if (currentPageState.value < totalPagesState.value - 1) {
            currentPageState.value += 1
        }
    }
}
