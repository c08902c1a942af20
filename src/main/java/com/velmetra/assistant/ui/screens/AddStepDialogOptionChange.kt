/*
 * Replaces the label of one option with typed text and publishes a new list to the shared options
 * state.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

private class AddStepDialogOptionChange(
    private val options: MutableState<List<Pair<String, String>>>,
    private val index: Int,
    private val option: Pair<String, String>
) : Lambda<Unit>(1), (String) -> Unit {
    public override fun invoke(newValue: String) {
        val mutableOptions: MutableList<Pair<String, String>> = options.value.toMutableList()
        // The key captured at creation is kept; only the label changes.
        val newOption = Pair(newValue, option.second)
        mutableOptions.set(index, newOption)
        options.value = mutableOptions
    }

}
