/*
 * Text-change handler that writes each new input value into the state the confirm handler reads.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class EditEmotionDialogTextChange(
    private val text: MutableState<String>,
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(it: String) {
        text.value = it
    }
}
