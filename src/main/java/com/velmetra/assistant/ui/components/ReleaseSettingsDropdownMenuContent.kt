/*
 * Renders an exposed dropdown: a read-only field showing the current step, with a menu listing
 * every step that reports the chosen step's order to the caller. The open flag lives in the
 * caller's expandedState, so the enclosing box and this content share it, and a pick or a dismiss
 * sets it false.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Dropdown menu contents
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.ReleaseSettingsDropdownMenuContent(
    selectedColor: Color,
    currentStepText: String,
    expandedState: MutableState<Boolean>,
    steps: List<StepItem>,
    onNegativeJumpToStepChanged: (Int) -> Unit,
) {
    // Delegation makes each read and write go to the shared state, so assigning false here also
    // closes the enclosing box.
    var expanded by expandedState

    // The empty onValueChange means the text changes only when the caller passes new
    // currentStepText; menuAnchor positions the menu against this field.
    OutlinedTextField(
        value = currentStepText,
        onValueChange = {},
        readOnly = true,
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
        colors =
            OutlinedTextFieldDefaults.colors(
                focusedBorderColor = selectedColor,
                unfocusedBorderColor = MaterialTheme.colorScheme.outline,
            ),
        modifier =
            Modifier
                .fillMaxWidth()
                .menuAnchor(),
    )

    ExposedDropdownMenu(
        expanded = expanded,
        onDismissRequest = { expanded = false },
    ) {
        // Labels add one to the order, so a step with order 0 shows as "1. …" while the callback
        // still receives 0.
        steps.forEach { step ->
            DropdownMenuItem(
                text = { Text("${step.order + 1}. ${step.questionText}") },
                onClick = {
                    onNegativeJumpToStepChanged(step.order)
                    expanded = false
                },
            )
        }
    }
}
