/*
 * Builds the profile tab as one scrolling list fed by ProfileViewModel. The statistics, current
 * achievement and error message are collected as Compose state. The first two are handed on as
 * State objects to small item classes, which read the value inside their own item. The error is
 * read here. From top to bottom the list holds a spacer, the achievement, the statistics card, the
 * trend chart, a card of three menu rows, four action buttons, a card of further links and a
 * spacer. Navigation happens only through the callbacks, and three of them default to shared no-op
 * instances.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.AutoStories
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.components.GlassCard
import com.velmetra.assistant.ui.theme.dynamicBackgroundBrush
import com.velmetra.assistant.viewmodel.ProfileViewModel
import com.velmetra.assistant.viewmodel.StatisticsData

/** Release counts (all time, today, this week, this month) and the current and longest streaks. */
@Composable
internal fun StatisticsCard(statistics: StatisticsData, todayCount: Int, modifier: Modifier = Modifier) {
    // The caller supplies today's count instead of it coming from statistics. ProfileScreen takes
    // it from the last entry of the weekly trend.
    GlassCard(modifier = modifier) {
        Text(
            stringResource(R.string.profile_statistics_title),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(Modifier.height(12.dp))
        // Counts first, then the two streaks (in days) on a row of their own.
        listOf(
            listOf(
                statistics.totalSessions to R.string.profile_total,
                todayCount to R.string.profile_today,
                statistics.weeklySessions to R.string.profile_week,
                statistics.monthlySessions to R.string.profile_month
            ),
            listOf(
                statistics.currentStreak to R.string.profile_current_streak,
                statistics.longestStreak to R.string.profile_longest_streak
            )
        ).forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // Each pair is split into a count and a label resource id. SpaceAround spreads the
                // four counts on the first row, and the two streaks on the second, evenly across
                // the width. For example, weeklySessions of 5 shows "5" above the week label.
                row.forEach { (count, label) ->
                    // Merged, so a screen reader reads each number with its label.
                    Column(
                        modifier = Modifier.semantics(mergeDescendants = true) {},
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The plain Int is printed with no grouping, so 1200 shows as "1200".
                        Text(
                            count.toString(),
                            style = MaterialTheme.typography.headlineSmall,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.primary
                        )
                        Text(
                            stringResource(label),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            }
        }
    }
}

/** A row of a profile menu card: icon, title and a trailing arrow. */
@Composable
internal fun ProfileMenuItem(icon: ImageVector, title: String, onClick: () -> Unit) {
    // clickable comes before padding, so the vertical padding is inside the touch area and the
    // whole 12dp band around the text responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative. The title text labels the row.
        Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(12.dp))
        // The weight takes all the width the two icons leave, which keeps the arrow at the end of
        // the row.
        Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * The profile tab: current achievement, statistics and trend, then the entries to the pages that
 * the profile reaches.
 */
@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel,
    onNavigateToRelease: () -> Unit,
    onNavigateToHistory: () -> Unit,
    onNavigateToEmotionConfig: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onNavigateToHarvestJournal: () -> Unit,
    onNavigateToAbout: () -> Unit,
    onNavigateToUserAgreement: () -> Unit,
    onNavigateToPrivacyPolicy: () -> Unit,
    onNavigateToReleaseFlowManagement: () -> Unit = ProfileScreenReleaseFlowManagementNoOp.INSTANCE,
    onNavigateToEmotionChartConfig: () -> Unit = ProfileScreenEmotionChartConfigNoOp.INSTANCE,
    onNavigateToOnboarding: () -> Unit = ProfileScreenOnboardingNoOp.INSTANCE
) {
    // These two are kept as State objects, not delegated, so the item classes can read the value
    // where it is used. errorMessage is delegated because it is read only in this function.
    val statistics = viewModel.statistics.collectAsState()
    val currentAchievement = viewModel.currentAchievement.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    // The weekly trend ends with today's count.
    val todayCount = statistics.value.weeklyTrend.lastOrNull() ?: 0

    // The padding is horizontal only. The space at the top and bottom comes from the two spacer
    // items.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(dynamicBackgroundBrush()),
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item(content = ComposableSingletonsProfileScreenKt.topSpacer)
        // A new item object is built on each composition of the list content. It is then invoked
        // at once with the item's LazyItemScope.
        item { ProfileScreenCurrentAchievementItem(currentAchievement)(this) }
        // todayCount goes in as the Int computed above, while statistics goes in as its State.
        item { ProfileScreenStatisticsItem(todayCount, statistics)(this) }
        item { ProfileScreenTrendChartItem(statistics)(this) }
        // There is a Divider only between rows, so three rows get two dividers.
        item {
            GlassCard {
                ProfileMenuItem(Icons.Default.History, stringResource(R.string.history_title), onNavigateToHistory)
                Divider()
                ProfileMenuItem(Icons.Default.AutoStories, stringResource(R.string.harvest_title), onNavigateToHarvestJournal)
                Divider()
                ProfileMenuItem(Icons.Default.Settings, stringResource(R.string.settings_title), onNavigateToSettings)
            }
        }
        // Each action button is its own item, so the 16dp spacing also separates the buttons. Only
        // the release flow item wraps its callback in a click handler that logs. The others pass
        // their callbacks straight through.
        item { ProfileScreenEmotionConfigButtonItem(onNavigateToEmotionConfig)(this) }
        item { ProfileScreenReleaseFlowButtonItem(onNavigateToReleaseFlowManagement)(this) }
        // When the caller leaves this callback out, the button still shows but tapping it does
        // nothing.
        item { ProfileScreenEmotionChartConfigButtonItem(onNavigateToEmotionChartConfig)(this) }
        item { ProfileScreenReplayOnboardingButtonItem(onNavigateToOnboarding)(this) }
        // The about, user agreement and privacy callbacks go together into one item.
        item { ProfileGlassCardItem(onNavigateToAbout, onNavigateToUserAgreement, onNavigateToPrivacyPolicy)(this) }
        item(content = ComposableSingletonsProfileScreenKt.bottomSpacer)
    }

    // The dialog sits outside the LazyColumn and shows over it for as long as the message is
    // non-null. Both tapping outside and the button call clearError, so closing the dialog depends
    // on that call making the flow emit null.
    errorMessage?.let { message ->
        AlertDialog(
            onDismissRequest = viewModel::clearError,
            confirmButton = {
                TextButton(onClick = viewModel::clearError, content = ComposableSingletonsProfileScreenKt.dismissButton)
            },
            text = { Text(message) }
        )
    }
}
