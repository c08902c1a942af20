/*
 * Adapts a String callback so each text change goes straight to the goal input view model's
 * updateGoalText.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.viewmodel.GoalInputViewModel

internal class GoalInputScreenGoalTextUpdater(
    private val goalInputViewModel: GoalInputViewModel
) : (String) -> Unit {
    override fun invoke(text: String) {
        goalInputViewModel.updateGoalText(text)
    }
}
