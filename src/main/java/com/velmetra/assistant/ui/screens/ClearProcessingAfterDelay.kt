/*
 * Resets the shared processing flag to false after suspending for 500 ms.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun clearProcessingAfterDelay(isProcessing: MutableState<Boolean>) {
    // If cancelled here, the flag stays true.
    delay(500)
    isProcessing.value = false
}
