package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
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
internal class ProfileScreenLambda12_1_1_7(
    private val onNavigateToOnboarding: () -> Unit
) : Lambda<Unit>(3), (LazyItemScope, Composer, Int) -> Unit {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, i: Int) {
        // Masked flags equal to 16 mean unchanged inputs. The body is then skipped whenever the
        // composer allows it.
        if ((i and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1264405747, i, -1, "com.velmetra.assistant.ui.screens.ProfileScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:220)")
            }
            // No description is passed here. 3456 marks both that null and the color as static, so
            // neither counts as changed. Default mask 32 keeps the sixth parameter at its default.
            ProfileActionButton(Icons.Default.AutoAwesome, stringResource(R.string.settings_re_experience_onboarding, composer, 0), null, ProfileActionButtonColor.ReExperience, onNavigateToOnboarding, null, composer, 3456, 32)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
