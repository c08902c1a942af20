/*
 * Deletes the option at a fixed position by publishing a shortened copy of the shared options
 * list.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

private class AddStepDialogOptionRemove(
    private val options: MutableState<List<Pair<String, String>>>,
    private val index: Int
) : Lambda<Unit>(0), () -> Unit {
    public override fun invoke() {
        val mutableOptions: MutableList<Pair<String, String>> = options.value.toMutableList()
        // Later options shift down one place; their keys are left unchanged.
        mutableOptions.removeAt(index)
        options.value = mutableOptions
    }

}
