/*
 * Inverts a shared expanded state on each call, so a call passing true while the state is already
 * true still leaves it false.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.runtime.MutableState

/**
 * 展开/收起状态切换 Lambda
 */
class ExpandedToggle(
    private val expandedState: MutableState<Boolean> // 展开状态（数据流入并修改）
) {
    // 忽略传入值，直接取反当前状态
    operator fun invoke(expandedValue: Boolean) {
        expandedState.value = !expandedState.value
    }
}
