/*
 * Draws the Material 3 exposed-dropdown trailing icon for a shared expanded flag; the state is
 * read during composition, so changing it recomposes the icon.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * 下拉菜单尾部图标内容 Lambda
 */
class TrailingIconContent(
    private val expandedState: MutableState<Boolean> // 展开状态（数据流入）
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedState.value)
    }
}
