/*
 * Draws one row with the chart-mode label, and adds a 16 dp check mark when chart mode is the
 * current selection.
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

/**
 * Keeps a reference to shared selection state rather than a snapshot of it, so a change made
 * elsewhere, for example by SwitchToChartModeAction, recomposes this row.
 */
class EmotionChartRowContent(
    private val selectionMode: MutableState<EmotionSelectionMode>,
) {
    @Composable
    fun Content() {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(stringResource(R.string.emotion_selection_mode_chart))
            // Reading the state's value during composition subscribes this row to it, so the check
            // appears or disappears as the mode changes.
            if (selectionMode.value == EmotionSelectionMode.CHART) {
                // A null content description marks the icon as decorative, so the text alone names
                // the option.
                Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(16.dp))
            }
        }
    }
}
