/*
 * Renders an icon button with a close icon that calls the supplied onClose callback when tapped,
 * leaving what closing means to the caller.
 */
package com.velmetra.assistant.ui.harvest

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun HarvestEditorCloseButton(onClose: () -> Unit) {
    IconButton(onClick = onClose) {
        Icon(Icons.Default.Close, contentDescription = "閉じる")
    }
}
