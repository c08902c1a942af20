/*
 * A top-bar back button that logs the tap and then calls onNavigateBack.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.velmetra.assistant.utils.AppLogger

@Composable
internal fun HistoryBackIconButton(onNavigateBack: () -> Unit) {
    // The icon's contentDescription is null, so accessibility services get no label for this
    // button.
    IconButton(
        onClick = {
            AppLogger.d("HistoryDetail", "🔙 用户点击返回按钮")
            onNavigateBack()
        },
        content = { Icon(Icons.Default.ArrowBack, contentDescription = null) }
    )
}
