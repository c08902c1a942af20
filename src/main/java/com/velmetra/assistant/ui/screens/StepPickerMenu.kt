/*
 * Lists every release step as a dropdown item; clicking one reports its list index through
 * onStepChange and then collapses the menu.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.velmetra.assistant.domain.model.CustomReleaseStep

@Composable
internal fun ColumnScope.StepPickerMenu(
    steps: List<CustomReleaseStep>,
    onStepChange: (Int) -> Unit,
    expanded: MutableState<Boolean>
) {
    // An empty list gives a menu with no items; callers get the zero-based index, not the
    // one-based label number.
    steps.forEachIndexed { index, step ->
        DropdownMenuItem(
            text = { StepPickerItemText(index, step) },
            onClick = StepPickerSelectAction(onStepChange, index, expanded)
        )
    }
}
