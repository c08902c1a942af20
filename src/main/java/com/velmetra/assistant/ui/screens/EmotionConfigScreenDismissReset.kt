/*
 * Handler that closes the reset confirmation by clearing its visibility state without resetting
 * anything.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class EmotionConfigScreenDismissReset(
    private val showResetConfirmation: MutableState<Boolean>,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        showResetConfirmation.value = false
    }
}
