/*
 * A callback that forwards each invocation to the view model's continueWithSameGoal and adds no
 * logic of its own.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.viewmodel.ReleaseViewModel

internal class ContinueSameGoalAction(
    private val viewModel: ReleaseViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.continueWithSameGoal()
    }
}
