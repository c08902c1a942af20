package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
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
internal class ProfileScreenLambda12_1_1_6(
    private val onNavigateToEmotionChartConfig: () -> Unit
) : Lambda<Unit>(3), (LazyItemScope, Composer, Int) -> Unit {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, i: Int) {
        // Masked flags of 16 mean nothing changed. If the composer is skipping, the previous
        // button stays in place.
        if ((i and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1798430254, i, -1, "com.velmetra.assistant.ui.screens.ProfileScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:209)")
            }
            // The title and description are looked up on each composition. 3072 flags the fourth
            // argument, the enum color, as static. Default mask 32 leaves the sixth parameter at
            // its default in place of the null.
            ProfileActionButton(Icons.Default.BarChart, stringResource(R.string.profile_emotion_chart_config_title, composer, 0), stringResource(R.string.profile_emotion_chart_config_description, composer, 0), ProfileActionButtonColor.EmotionChart, onNavigateToEmotionChartConfig, null, composer, 3072, 32)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
