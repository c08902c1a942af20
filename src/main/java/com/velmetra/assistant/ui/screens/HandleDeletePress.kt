/*
 * Keeps deletePressed true for as long as a press lasts. It is set on touch down and cleared once
 * tryAwaitRelease returns, whether the press was released or cancelled.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal suspend fun PressGestureScope.handleDeletePress(
    pos: Offset,
    deletePressed: MutableState<Boolean>
) {
    deletePressed.value = true
    tryAwaitRelease()
    deletePressed.value = false
}
