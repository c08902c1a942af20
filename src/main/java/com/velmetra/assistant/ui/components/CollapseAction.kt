/*
 * Closes a dropdown by writing false into the shared expanded state, whatever its current value.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.runtime.MutableState

/**
 * 收起下拉菜单操作 Lambda
 */
class CollapseAction(
    private val expandedState: MutableState<Boolean> // 展开状态（数据流入并修改）
) {
    operator fun invoke() {
        expandedState.value = false
    }
}
