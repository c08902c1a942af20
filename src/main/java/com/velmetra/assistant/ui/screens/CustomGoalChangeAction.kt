/*
 * Stores each edit to the custom goal text, then clears the chosen preset unless the new text
 * exactly matches one of the example goals loaded from the context.
 */
package com.velmetra.assistant.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velmetra.assistant.domain.model.OnboardingContent

internal class CustomGoalChangeAction(
    private val context: Context,
    private val customGoalState: MutableState<String>,
    private val selectedExampleGoalState: MutableState<String?>
) : Function1<String, Unit> {
    override fun invoke(newValue: String) {
        customGoalState.value = newValue

        // Clear preset selection if user edits after selecting preset.
        val examples = OnboardingContent.getExampleGoals(context)
        // Typing a preset's exact wording leaves the selection state unchanged, whatever it held
        // before.
        if (newValue !in examples) {
            selectedExampleGoalState.value = null
        }
    }
}
