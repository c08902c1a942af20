/*
 * Handler that replaces the text of the option at a fixed index and stores a fresh list, so the
 * state change is seen.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

private class EditStepDialogOptionTextChanged(
    private val options: MutableState<List<Pair<String, String>>>,
    private val index: Int,
    private val option: Pair<String, String>
) : Function1<String, Unit> {
    override fun invoke(newText: String) {
        val newOptions = options.value.toMutableList()
        // The second value comes from the option captured at construction, not from the list's
        // current entry.
        newOptions[index] = option.copy(first = newText)
        options.value = newOptions
    }
}
