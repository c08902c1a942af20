/*
 * Draws a horizontal label with the configured-mode string. A 16dp check icon sits 8dp beside it,
 * but only while the shared selection mode equals CONFIGURED. Because the MutableState is read
 * inside the composable, changing the mode recomposes the row and adds or removes the check.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.models.EmotionSelectionMode

internal class SelectionModeLabel(
    val selectionMode: MutableState<EmotionSelectionMode>,
) {
    @Composable
    operator fun invoke() {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.emotion_selection_mode_configured))
            // Any mode other than CONFIGURED shows only the text. The icon passes a null
            // contentDescription, so the text is the only label it carries.
            if (this@SelectionModeLabel.selectionMode.value == EmotionSelectionMode.CONFIGURED) {
                Icon(imageVector = Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(16.dp))
            }
        }
    }
}
