/*
 * Click handler that appends an option with empty text and a second value from nextOptionKey,
 * built from the current list.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

private class EditStepDialogAddOption(
    private val options: MutableState<List<Pair<String, String>>>
) : Function0<Unit> {
    override fun invoke() {
        val currentOptions = options.value
        val label = nextOptionKey(currentOptions)
        options.value = currentOptions + (Pair("", label))
    }
}
