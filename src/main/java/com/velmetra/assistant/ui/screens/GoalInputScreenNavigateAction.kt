/*
 * Wraps a navigation callback so invoking this action calls it once.
 */
package com.velmetra.assistant.ui.screens

internal class GoalInputScreenNavigateAction(
    private val onNavigateToReleaseSettings: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigateToReleaseSettings.invoke()
    }
}
