/*
 * Binds one step to onToggleStep, so calling it with no arguments reports that step's id.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.CustomReleaseStep

internal class StepToggleAction(
    private val onToggleStep: (String) -> Unit,
    private val step: CustomReleaseStep
) : () -> Unit {
    override fun invoke() {
        onToggleStep(step.id)
    }
}
