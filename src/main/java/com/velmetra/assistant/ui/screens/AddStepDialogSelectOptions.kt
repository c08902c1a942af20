/*
 * Switches the answer type to options and ensures the list holds at least two entries.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.domain.model.AnswerType
import kotlin.jvm.internal.Lambda

private class AddStepDialogSelectOptions(
    private val answerType: MutableState<AnswerType>,
    private val options: MutableState<List<Pair<String, String>>>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        answerType.value = AnswerType.OPTIONS
        // A choice question starts with two empty options
        if (options.value.size < 2) {
            // A single existing option is dropped here, not kept.
            options.value = listOf(
                Pair("", "option1"),
                Pair("", "option2")
            )
        }
    }

}
