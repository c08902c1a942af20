/*
 * Builds the body of a dropdown menu as a callable object holding two shared boolean states, one
 * for the menu's visibility and one for the reset confirmation.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Content of the top-bar overflow menu: a single item that asks for a reset confirmation.

internal class EmotionMenuContent(
    private val showMenu: MutableState<Boolean>,
    private val showResetConfirmation: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The click handler is remembered, keyed on both state objects, so recomposition reuses it
        // unless either state object is replaced.
        DropdownMenuItem(
            text = ComposableSingletonsEmotionConfigScreen.resetToDefaultsText,
            onClick = remember(showMenu, showResetConfirmation) {
                EmotionConfigScreenShowReset(showMenu, showResetConfirmation)
            }
        )
    }
}
