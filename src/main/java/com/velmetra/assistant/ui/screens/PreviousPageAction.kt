/*
 * Moves the page index back one and never below zero, so on the first page it does nothing.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 处理上一页
 */
internal class PreviousPageAction(
    private val currentPageState: MutableState<Int>
) : Function0<Unit> {
    override fun invoke() {
        if (currentPageState.value > 0) {
            currentPageState.value -= 1
        }
    }
}
