/*
 * Holds isPressed true from press start until tryAwaitRelease returns, whether the pointer was
 * released or the gesture canceled.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState

internal suspend fun PressGestureScope.trackPress(isPressed: MutableState<Boolean>) {
    isPressed.value = true
    tryAwaitRelease()
    isPressed.value = false
}
