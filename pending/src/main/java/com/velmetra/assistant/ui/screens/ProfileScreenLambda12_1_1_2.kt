package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.velmetra.assistant.viewmodel.StatisticsData
import kotlin.jvm.internal.Lambda

/* JADX INFO: compiled from: ProfileScreen.kt */
internal class ProfileScreenLambda12_1_1_2(
    private val todayCount: Int,
    private val statisticsDelegate: State<StatisticsData>
) : Lambda<Unit>(3), (LazyItemScope, Composer, Int) -> Unit {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, i: Int) {
        // Unchanged inputs plus a skipping composer keep the previous output.
        if ((i and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1164872370, i, -1, "com.velmetra.assistant.ui.screens.ProfileScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:103)")
            }
            // The statistics are read from state here, so this item picks up new values when it
            // recomposes. todayCount is fixed when this instance is built. Default mask 4 leaves
            // the third parameter at its default instead of the passed null.
            StatisticsCard(statisticsDelegate.value, todayCount, null, composer, 8, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
