/*
 * Click handler that hands the edit dialog's current text to the confirm callback when the user
 * confirms.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class EditEmotionDialogConfirmClick(
    private val onConfirm: (String) -> Unit,
    private val text: MutableState<String>,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // The value is read at click time, so it reflects every prior text change.
        onConfirm(text.value)
    }
}
