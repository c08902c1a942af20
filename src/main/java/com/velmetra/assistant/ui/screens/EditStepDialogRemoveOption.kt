/*
 * Removes the option at the captured index and stores a new list; removeAt throws if that index is
 * out of range.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

private class EditStepDialogRemoveOption(
    private val options: MutableState<List<Pair<String, String>>>,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        val newOptions = options.value.toMutableList()
        newOptions.removeAt(index)
        options.value = newOptions
    }
}
