/*
 * Renders one step picker row as its one-based position and a shortened question.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.velmetra.assistant.domain.model.CustomReleaseStep

@Composable
internal fun StepPickerItemText(
    index: Int,
    step: CustomReleaseStep
) {
    // Index 0 with question "Ship build" shows "1. Ship build..."; take(20) keeps at most 20
    // characters, and the dots are added even to untruncated text.
    Text(
        text = "${index + 1}. ${step.questionText.take(20)}...",
        style = MaterialTheme.typography.bodyMedium
    )
}
