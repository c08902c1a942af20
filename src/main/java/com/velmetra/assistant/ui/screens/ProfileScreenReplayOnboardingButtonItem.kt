/*
 * Draws the entry that replays onboarding as a ProfileActionButton with a sparkle icon. The
 * callback is fixed when the object is built and is passed through.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.components.ProfileActionButton
import com.velmetra.assistant.ui.components.ProfileActionButtonColor

/* JADX INFO: compiled from: ProfileScreen.kt */
internal class ProfileScreenReplayOnboardingButtonItem(
    private val onNavigateToOnboarding: () -> Unit
) {

    /**
     * The title reuses a settings string. With the default no-op callback, the button shows but
     * tapping it does nothing.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // No description is passed here.
        ProfileActionButton(Icons.Default.AutoAwesome, stringResource(R.string.settings_re_experience_onboarding), null, ProfileActionButtonColor.ReExperience, onNavigateToOnboarding)
    }
}
