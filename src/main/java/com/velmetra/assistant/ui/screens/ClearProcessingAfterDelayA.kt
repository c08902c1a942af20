/*
 * Suspends for 500 milliseconds, then resets the shared processing flag to false.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun clearProcessingAfterDelayA(isProcessing: MutableState<Boolean>) {
    delay(500)
    isProcessing.value = false
}
