/*
 * Wraps a dismiss callback in a composable close icon button that calls it when tapped.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * 关闭按钮图标内容 Lambda
 */
class CloseButtonContent(
    private val onDismiss: () -> Unit // 关闭对话框事件（数据流入）
) {
    @Composable
    operator fun invoke() {
        // onDismiss is passed straight through as the click handler, with no wrapping or logging.
        IconButton(onClick = onDismiss) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null
            )
        }
    }
}
