/*
 * Switches the answer type to free text; the options list is left as is and is ignored on save.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.domain.model.AnswerType
import kotlin.jvm.internal.Lambda

private class AddStepDialogSelectTextInput(
    private val answerType: MutableState<AnswerType>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        this.answerType.value = AnswerType.TEXT_INPUT
    }

}
