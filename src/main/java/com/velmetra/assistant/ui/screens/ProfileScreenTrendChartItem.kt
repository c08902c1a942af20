package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.velmetra.assistant.ui.components.TrendChart
import com.velmetra.assistant.viewmodel.StatisticsData

/* JADX INFO: compiled from: ProfileScreen.kt */
internal class ProfileScreenTrendChartItem(
    private val statisticsDelegate: State<StatisticsData>
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Both trends come from the same state, so a statistics change refreshes both series
        // at once.
        TrendChart(statisticsDelegate.value.weeklyTrend, statisticsDelegate.value.monthlyTrend)
    }
}
