/*
 * Waits half a second, then clears the start button's pressed flag only if the release session is
 * still not started, so a tap that began a session leaves the button locked.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

import com.velmetra.assistant.viewmodel.ReleaseSessionState
import com.velmetra.assistant.viewmodel.ReleaseViewModel

internal class GoalInputScreenButtonResetTask(
    private val viewModel: ReleaseViewModel,
    private val isButtonPressed: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        kotlinx.coroutines.delay(500)
        if (viewModel.sessionState.value is ReleaseSessionState.NotStarted) {
            isButtonPressed.value = false
        }
    }
}
