package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.velmetra.assistant.models.UserAchievement
import com.velmetra.assistant.ui.components.CurrentAchievementCard
import kotlin.jvm.internal.Lambda

/* JADX INFO: compiled from: ProfileScreen.kt */
internal class ProfileScreenLambda12_1_1_1(
    private val currentAchievementDelegate: State<UserAchievement?>
) : Lambda<Unit>(3), (LazyItemScope, Composer, Int) -> Unit {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, i: Int) {
        // Masked with 0x51, a value of 16 marks the inputs as unchanged. Only then, and only if
        // the composer allows skipping, is the previous output kept.
        if ((i and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // traceEventStart and traceEventEnd sit behind the same check, so they always pair.
            if (isTraceInProgress()) {
                traceEventStart(-571618871, i, -1, "com.velmetra.assistant.ui.screens.ProfileScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:96)")
            }
            val achievement = currentAchievementDelegate.value
            // A null achievement emits nothing for this item, so no empty card is shown.
            if (achievement != null) {
                CurrentAchievementCard(achievement, null, composer, 0, 2)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
