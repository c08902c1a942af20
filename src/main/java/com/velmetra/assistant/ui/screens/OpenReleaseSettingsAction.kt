/*
 * Click handler that forwards to the release settings navigation callback.
 */
package com.velmetra.assistant.ui.screens

internal class OpenReleaseSettingsAction(
    private val onNavigateToReleaseSettings: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigateToReleaseSettings()
    }
}
