/*
 * A shared settings callback that accepts a TemporaryReleaseSettings value and does nothing with
 * it.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.models.TemporaryReleaseSettings

internal object GoalInputScreenSettingsCallback : (TemporaryReleaseSettings) -> Unit {
    override fun invoke(settings: TemporaryReleaseSettings) {
        // 空实现
    }
}
