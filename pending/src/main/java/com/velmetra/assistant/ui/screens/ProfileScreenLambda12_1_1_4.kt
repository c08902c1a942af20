package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEmotions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.components.ProfileActionButton
import com.velmetra.assistant.ui.components.ProfileActionButtonColor
import kotlin.jvm.internal.Lambda

/* JADX INFO: compiled from: ProfileScreen.kt */
internal class ProfileScreenLambda12_1_1_4(
    private val onNavigateToEmotionConfig: () -> Unit
) : Lambda<Unit>(3), (LazyItemScope, Composer, Int) -> Unit {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, i: Int) {
        // Masked flags equal to 16 mean unchanged inputs. When the composer allows skipping, the
        // button is left as last composed.
        if ((i and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-665832336, i, -1, "com.velmetra.assistant.ui.screens.ProfileScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:184)")
            }
            // Both strings are resolved on every composition, so they follow the current
            // resources. 3072 marks the fourth argument, the enum color, as static. Default mask
            // 32 leaves the sixth parameter at its default instead of the null.
            ProfileActionButton(Icons.Default.EmojiEmotions, stringResource(R.string.emotion_config_button, composer, 0), stringResource(R.string.emotion_config_description, composer, 0), ProfileActionButtonColor.EmotionConfig, onNavigateToEmotionConfig, null, composer, 3072, 32)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
