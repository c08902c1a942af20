/*
 * Click handler that does nothing when disabled; otherwise it plays a long-press haptic and passes
 * its captured goal text to onGoalSet.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

internal class GoalSetAction(
    private val isEnabled: Boolean,
    private val haptic: HapticFeedback,
    private val onGoalSet: (String) -> Unit,
    private val goalText: String
) : () -> Unit {
    override fun invoke() {
        if (isEnabled) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            onGoalSet(goalText)
        }
    }
}
