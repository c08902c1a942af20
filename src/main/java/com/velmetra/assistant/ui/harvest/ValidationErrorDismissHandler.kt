/*
 * Sets the validation error flag to false when invoked, hiding the error; the save action receives
 * the same flag holder.
 */
package com.velmetra.assistant.ui.harvest

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/**
 * Hides the validation error.
 */
internal class ValidationErrorDismissHandler(
    private val showValidationError: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        this.showValidationError.value = false
    }

}
