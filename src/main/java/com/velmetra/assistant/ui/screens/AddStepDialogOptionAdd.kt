package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

private class AddStepDialogOptionAdd(
    private val options: MutableState<List<Pair<String, String>>>
) : Lambda<Unit>(0), () -> Unit {
    public override fun invoke() {
        options.value = options.value.plus(
            Pair("", nextOptionKey(options.value))
        )
    }

}

/**
 * Keys count from one after the current size, skipping any key already in use, so two options
 * give "option3".
 */
internal fun nextOptionKey(options: List<Pair<String, String>>): String {
    var newIndex = options.size + 1
    while (options.any { it.second == "option" + newIndex }) {
        newIndex++
    }
    return "option" + newIndex
}
