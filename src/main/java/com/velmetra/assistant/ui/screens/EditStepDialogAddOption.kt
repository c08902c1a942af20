package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

private class EditStepDialogAddOption(
    private val options: MutableState<List<Pair<String, String>>>
) : Function0<Unit> {
    override fun invoke() {
        val currentOptions = options.value
        // Numbering is one-based: with two options present, the label is built from 3, skipping
        // any label already in use.
        var newIndex = options.value.size + 1
        while (currentOptions.any { it.second == "option$newIndex" }) {
            newIndex++
        }
        val label = "option$newIndex"
        options.value = currentOptions + (Pair("", label))
    }
}
