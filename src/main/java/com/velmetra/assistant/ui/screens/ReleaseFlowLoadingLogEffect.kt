/*
 * Logs the loading flag's value at call time under the detail screen tag; because it suspends, it
 * must run inside a coroutine.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.State
import com.velmetra.assistant.utils.AppLogger

internal class ReleaseFlowLoadingLogEffect(
    private val isLoadingState: State<Boolean>,
) {
    suspend operator fun invoke() {
        AppLogger.i(
            "ReleaseFlowDetailScreen",
            "🔍 isLoading 状态变化: ${isLoadingState.value}"
        )
    }
}
