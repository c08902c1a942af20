/*
 * Runs tap detection on a pointer input and lets trackPress raise and clear the shared pressed
 * flag for each press.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.detectPress(isPressed: MutableState<Boolean>) {
    detectTapGestures(
        onPress = { trackPress(isPressed) }
    )
}
