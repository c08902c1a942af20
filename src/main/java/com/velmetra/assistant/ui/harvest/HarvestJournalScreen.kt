/*
 * Shows the journal list: filter controls on top, then either an empty-state message or one card
 * per entry, plus a button that opens the editor. Entries and all three filter values are
 * StateFlows on HarvestJournalViewModel, collected as Compose state. The filter chips only call
 * the view model's setters, and the list recomposes from whatever the entries flow emits next, so
 * this screen does no filtering itself. The file also holds the level and category label lookups
 * that HarvestDetailScreen reuses.
 */
package com.velmetra.assistant.ui.harvest

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R
import com.velmetra.assistant.data.model.HarvestCategory
import com.velmetra.assistant.data.model.HarvestEntryData
import com.velmetra.assistant.data.model.HarvestLevel
import com.velmetra.assistant.ui.components.GlassCard
import com.velmetra.assistant.viewmodel.HarvestJournalViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The journal tab: the entries that pass the level and category filters, newest first as the
 * repository gives them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HarvestJournalScreen(
    viewModel: HarvestJournalViewModel,
    onNavigateToDetail: (String) -> Unit,
    onNavigateToEditor: () -> Unit
) {
    // collectAsState without an initial value reads each StateFlow's current value for the first
    // frame. A new emission on any of the four flows recomposes this screen.
    val entries by viewModel.entries.collectAsState()
    val selectedLevel by viewModel.selectedLevel.collectAsState()
    val selectedCategory by viewModel.selectedCategory.collectAsState()
    val filterUncategorized by viewModel.filterUncategorized.collectAsState()

    Scaffold(
        topBar = { TopAppBar(title = { Text(stringResource(R.string.harvest_title)) }) },
        floatingActionButton = {
            FloatingActionButton(onClick = onNavigateToEditor) {
                Icon(Icons.Default.Add, contentDescription = stringResource(R.string.harvest_editor_add_title))
            }
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The filter pickers are the first two lazy items, so they scroll away with the list
            // rather than staying pinned.
            item { HarvestLevelFilterPicker(selectedLevel, viewModel::setLevelFilter) }
            item {
                // The category filter takes three inputs: a chosen category, a separate
                // uncategorized flag, and a clear action. How they combine is decided by the view
                // model.
                HarvestCategoryFilterPicker(
                    selectedCategory = selectedCategory,
                    filterUncategorized = filterUncategorized,
                    onCategorySelected = viewModel::setCategoryFilter,
                    onUncategorizedSelected = viewModel::setUncategorizedFilter,
                    onClearCategoryFilter = viewModel::clearCategoryFilter
                )
            }
            // The empty-state item is added after the filter items, so with no matching entries
            // the filters stay visible and can be relaxed.
            if (entries.isEmpty()) {
                item {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(32.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Text(stringResource(R.string.harvest_empty_title), style = MaterialTheme.typography.titleMedium)
                        Text(
                            stringResource(R.string.harvest_empty_subtitle),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
            // Keys are entry ids, so they must be distinct, since LazyColumn throws on a duplicate
            // key. They also keep each card's state with its entry when the list changes order.
            // Only the id is passed on for navigation.
            items(entries, key = { it.id }) { entry ->
                HarvestEntryCard(entry, onClick = { onNavigateToDetail(entry.id) })
            }
        }
    }
}

/**
 * Level chips in the style of HarvestCategoryFilterPicker; "all" clears the level filter.
 */
@Composable
private fun HarvestLevelFilterPicker(selectedLevel: HarvestLevel?, onLevelSelected: (HarvestLevel?) -> Unit) {
    // A caption in 15sp medium weight sits above the chip row, with 8dp between them.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(
            text = stringResource(R.string.harvest_level_title),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The chip row scrolls sideways, so chips wider than the screen can be swiped into view.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            item {
                // The "all" chip is selected exactly when no level is chosen, and tapping it
                // passes null to clear the level filter.
                FilterChip(
                    selected = selectedLevel == null,
                    onClick = { onLevelSelected(null) },
                    label = { Text(stringResource(R.string.harvest_filter_all)) },
                )
            }
            // One chip per HarvestLevel, in declaration order, and only the chip equal to
            // selectedLevel is selected. Tapping a selected chip passes the same level again
            // rather than clearing it.
            items(HarvestLevel.values().toList()) { level ->
                FilterChip(
                    selected = selectedLevel == level,
                    onClick = { onLevelSelected(level) },
                    label = { Text(harvestLevelLabel(level), fontSize = 14.sp) },
                )
            }
        }
    }
}

@Composable
private fun HarvestEntryCard(entry: HarvestEntryData, onClick: () -> Unit) {
    // Padding comes before clickable, so the 16dp side margins are not part of the touch area.
    GlassCard(modifier = Modifier.padding(horizontal = 16.dp).clickable(onClick = onClick)) {
        Text(entry.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        // The meta line reads level · category · date. For a GREAT entry with no category it is
        // the great label, the no-category label and a yyyy-MM-dd date. It shows the date only,
        // while the detail screen adds the time.
        Text(
            text = "${harvestLevelLabel(entry.harvestLevel)} · ${harvestCategoryLabel(entry.harvestCategory)} · " +
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(entry.createdAt),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * The when has no else branch, so it covers every HarvestLevel constant. A constant added to the
 * enum needs a label here or the code does not compile. It is composable because stringResource
 * reads the current configuration.
 */
@Composable
internal fun harvestLevelLabel(level: HarvestLevel): String = when (level) {
    HarvestLevel.NORMAL -> stringResource(R.string.harvest_level_normal)
    HarvestLevel.GREAT -> stringResource(R.string.harvest_level_great)
    HarvestLevel.MIRACLE -> stringResource(R.string.harvest_level_miracle)
}

/**
 * Null stands for an entry with no category and gets its own label. As with the level lookup, the
 * when has no else branch, so every HarvestCategory constant must be listed.
 */
@Composable
internal fun harvestCategoryLabel(category: HarvestCategory?): String = when (category) {
    HarvestCategory.GOAL -> stringResource(R.string.harvest_category_goal)
    HarvestCategory.EVENT -> stringResource(R.string.harvest_category_event)
    null -> stringResource(R.string.harvest_category_none)
}
