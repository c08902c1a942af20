/*
 * Handler that moves from the overflow menu to the reset confirmation by updating both visibility
 * states.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class EmotionConfigScreenShowReset(
    private val showMenu: MutableState<Boolean>,
    private val showResetConfirmation: MutableState<Boolean>,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // The menu is closed first, so the menu and the confirmation are not shown together.
        showMenu.value = false
        showResetConfirmation.value = true
    }
}
