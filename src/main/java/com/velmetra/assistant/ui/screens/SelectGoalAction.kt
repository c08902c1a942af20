package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Selects a preset goal and copies it into the custom goal text.
 */
internal class SelectGoalAction(
    private val goal: String,
    private val selectedExampleGoalState: MutableState<String?>,
    private val customGoalState: MutableState<String>
) : () -> Unit {
    /**
     * Both states get the same text, so the later edit check finds it among the presets and keeps
     * the selection.
     */
    override fun invoke() {
        selectedExampleGoalState.value = goal
        customGoalState.value = goal
    }
}
