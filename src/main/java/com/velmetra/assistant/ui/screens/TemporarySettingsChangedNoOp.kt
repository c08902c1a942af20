/*
 * Do-nothing callback for temporary release settings changes that ignores the settings it
 * receives.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.models.TemporaryReleaseSettings

internal object TemporarySettingsChangedNoOp : (TemporaryReleaseSettings) -> Unit {
    override fun invoke(settings: TemporaryReleaseSettings) {}
}
