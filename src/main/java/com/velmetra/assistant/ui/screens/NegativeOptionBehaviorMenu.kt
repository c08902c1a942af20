/*
 * Fills an open dropdown with one item per negative-option behavior, each labelled by that
 * behavior's own label composable.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.velmetra.assistant.domain.model.NegativeOptionBehavior

@Composable
internal fun ColumnScope.NegativeOptionBehaviorMenu(
    onBehaviorChange: (NegativeOptionBehavior) -> Unit,
    expanded: MutableState<Boolean>
) {
    // values() yields the constants in declaration order, and every item gets the same change
    // callback and expanded state.
    NegativeOptionBehavior.values().forEach { behavior ->
        DropdownMenuItem(
            text = { behavior.NegativeOptionBehaviorLabel() },
            onClick = NegativeOptionSelectAction(onBehaviorChange, behavior, expanded)
        )
    }
}
