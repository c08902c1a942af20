/*
 * Copies each edit of the question text into the shared state that the top bar trims and
 * validates.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

private class AddStepDialogQuestionChange(
    private val questionText: MutableState<String>
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(it: String) {
        this.questionText.value = it
    }

}
