/*
 * Suspends 300 ms without blocking a thread, then hands the step answer to the view model.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.viewmodel.ReleaseViewModel
import kotlinx.coroutines.delay

suspend fun answerCustomStepAfterDelay(
    viewModel: ReleaseViewModel,
    stepIndex: Int,
    answerValue: String,
) {
    // If the calling coroutine is cancelled during this wait, the answer is never sent.
    delay(300)
    viewModel.answerCustomStep(stepIndex, answerValue)
}
