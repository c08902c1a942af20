package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

private class AddStepDialogOptionAdd(
    private val options: MutableState<List<Pair<String, String>>>
) : Lambda<Unit>(0), () -> Unit {
    public override fun invoke() {
        // Keys count from one after the current size, skipping any key already in use.
        var newIndex = options.value.size + 1
        while (options.value.any { it.second == "option" + newIndex }) {
            newIndex++
        }
        options.value = options.value.plus(
            Pair("", "option" + newIndex)
        )
    }

}
