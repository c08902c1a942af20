/*
 * Click handler that opens the harvest editor for whichever record currentHistory holds at the
 * moment of the click.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.models.ReleaseHistory

internal class OpenHarvestEditorAction(
    private val onNavigateToHarvestEditor: (String) -> Unit,
    private val currentHistory: MutableState<ReleaseHistory>
) : () -> Unit {
    override fun invoke() {
        onNavigateToHarvestEditor(currentHistory.value.id)
    }
}
