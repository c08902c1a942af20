/*
 * Handler that hides the screen's overflow menu by clearing the shared menu-visibility state.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class EmotionConfigScreenCloseMenu(
    private val showMenu: MutableState<Boolean>,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        showMenu.value = false
    }
}
