package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.velmetra.assistant.viewmodel.StatisticsData

/* JADX INFO: compiled from: ProfileScreen.kt */
internal class ProfileScreenStatisticsItem(
    private val todayCount: Int,
    private val statisticsDelegate: State<StatisticsData>
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // The statistics are read from state here, so this item picks up new values when it
        // recomposes. todayCount is fixed when this instance is built.
        StatisticsCard(statisticsDelegate.value, todayCount)
    }
}
