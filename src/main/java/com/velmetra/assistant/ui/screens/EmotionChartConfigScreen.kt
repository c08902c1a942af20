/*
 * Lists the emotion chart's levels from EmotionChartViewModel as cards, each showing the level's
 * name and its words, and a tap opens that level's editor. The name comes from a fixed table of
 * level ids and string resources, so it follows the app's language; an unknown id falls back to
 * the stored name. A refresh action in the top bar opens a confirmation, and confirming resets the
 * whole chart through the view model.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.components.GlassCard
import com.velmetra.assistant.ui.viewmodel.EmotionChartViewModel

/**
 * Keys are level ids; a level whose id is missing here shows the name stored with it.
 */
private val levelNameResIds = mapOf(
    "apathy" to R.string.emotion_chart_level_apathy,
    "grief" to R.string.emotion_chart_level_grief,
    "fear" to R.string.emotion_chart_level_fear,
    "lust" to R.string.emotion_chart_level_lust,
    "anger" to R.string.emotion_chart_level_anger,
    "pride" to R.string.emotion_chart_level_pride,
    "courageousness" to R.string.emotion_chart_level_courageousness,
    "acceptance" to R.string.emotion_chart_level_acceptance,
    "peace" to R.string.emotion_chart_level_peace
)

/**
 * The chart's levels with their words in the app's language; a level opens its editor.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmotionChartConfigScreen(
    onBack: () -> Unit,
    onNavigateToEdit: (String, String) -> Unit,
    viewModel: EmotionChartViewModel = hiltViewModel()
) {
    // Null until the view model has a chart, and the list is empty in that case.
    val chart by viewModel.emotionChart.collectAsState()
    val showResetDialog = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.emotion_chart_levels)) },
                navigationIcon = { BackIconButton(onBack)() },
                actions = {
                    IconButton(onClick = { showResetDialog.value = true }) {
                        Icon(Icons.Default.Refresh, contentDescription = stringResource(R.string.emotion_chart_reset_all))
                    }
                }
            )
        }
    ) { padding ->
        LazyColumn(
            Modifier.padding(padding).fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Level ids serve as item keys, so they must be unique within the chart, since
            // LazyColumn rejects duplicate keys.
            items(chart?.levels.orEmpty(), key = { it.id }) { level ->
                // Names from the database carry no language, so the level's own string is used.
                val name = levelNameResIds[level.id]?.let { stringResource(it) } ?: level.name
                // The editor receives the resolved name, not the stored one, together with the id.
                GlassCard(Modifier.clickable { onNavigateToEdit(level.id, name) }) {
                    Text(name, style = MaterialTheme.typography.titleMedium)
                    // Words are joined with ", " and cut to two lines with an ellipsis.
                    Text(level.emotions.joinToString(", "), maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }

    // Confirming calls resetToDefaults and then closes the dialog; dismissing only closes it.
    if (showResetDialog.value) {
        EmotionAlertDialog(
            stringResource(R.string.emotion_chart_reset_confirm_message),
            stringResource(R.string.emotion_chart_confirm_reset),
            { viewModel.resetToDefaults(); showResetDialog.value = false },
            { showResetDialog.value = false },
            title = stringResource(R.string.emotion_chart_reset_confirm_title)
        )
    }
}
