/*
 * Draws the emotion configuration entry of the profile list as a ProfileActionButton with an emoji
 * icon. Its navigation callback, set when the object is built, is passed to the button unchanged.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEmotions
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.components.ProfileActionButton
import com.velmetra.assistant.ui.components.ProfileActionButtonColor

/* JADX INFO: compiled from: ProfileScreen.kt */
internal class ProfileScreenEmotionConfigButtonItem(
    private val onNavigateToEmotionConfig: () -> Unit
) {

    /**
     * Unlike the release flow entry, this passes the callback directly rather than through a
     * remembered logging handler.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Both strings are resolved on every composition, so they follow the current
        // resources.
        ProfileActionButton(Icons.Default.EmojiEmotions, stringResource(R.string.emotion_config_button), stringResource(R.string.emotion_config_description), ProfileActionButtonColor.EmotionConfig, onNavigateToEmotionConfig)
    }
}
