package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.velmetra.assistant.ui.components.TrendChart
import com.velmetra.assistant.viewmodel.StatisticsData
import kotlin.jvm.internal.Lambda

/* JADX INFO: compiled from: ProfileScreen.kt */
internal class ProfileScreenLambda12_1_1_3(
    private val statisticsDelegate: State<StatisticsData>
) : Lambda<Unit>(3), (LazyItemScope, Composer, Int) -> Unit {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, i: Int) {
        // Masked flags equal to 16 mean unchanged inputs. The body is then skipped when the
        // composer allows it.
        if ((i and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1897963631, i, -1, "com.velmetra.assistant.ui.screens.ProfileScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:111)")
            }
            // Both trends come from the same state, so a statistics change refreshes both series
            // at once. Default mask 4 leaves the third parameter at its default rather than the
            // null.
            TrendChart(statisticsDelegate.value.weeklyTrend, statisticsDelegate.value.monthlyTrend, null, composer, 72, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
