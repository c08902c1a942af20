/*
 * Lists every goal from the view model and asks it for more when the last goal scrolls into view.
 * The list and the loading flag are both collected as state, so each new page or loading change
 * recomposes the screen, and an empty list shows a centred message instead. Items are drawn by
 * HistoryItemContent, which receives onHistoryClick.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.viewmodel.HistoryViewModel

/**
 * Every goal, a page at a time: reaching the end of the list loads the next page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HistoryScreen(historyViewModel: HistoryViewModel, onHistoryClick: (String) -> Unit) {
    val displayedHistories by historyViewModel.displayedHistories.collectAsState()
    val isLoadingMore by historyViewModel.isLoadingMore.collectAsState()
    val listState = rememberLazyListState()

    // Restarts whenever the count changes, so the check always looks for the current last goal.
    // snapshotFlow emits only when the result changes, so loadMoreHistories runs once per arrival
    // at the end. With 20 goals, index 19 becoming visible triggers it; once the list grows to 40,
    // the effect restarts and waits for index 39. The loading and spacer items come after the
    // goals, so they never match.
    LaunchedEffect(listState, displayedHistories.size) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.any { it.index == displayedHistories.size - 1 } }
            .collect { atEnd -> if (atEnd) historyViewModel.loadMoreHistories() }
    }

    Scaffold(topBar = { TopAppBar(title = { Text(stringResource(R.string.history_title)) }) }) { paddingValues ->
        if (displayedHistories.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues).padding(32.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(stringResource(R.string.history_empty_title), style = MaterialTheme.typography.titleMedium)
                Text(
                    stringResource(R.string.history_empty_subtitle),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                state = listState,
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Keys and content types are looked up in the same snapshot that sets the item
                // count, so an index and its key always refer to the same list.
                val items = displayedHistories
                val itemContent = HistoryItemContent(items, onHistoryClick)
                items(
                    items.size,
                    key = HistoryItemKeyLookup(ReleaseHistoryIdSelector, items),
                    contentType = HistoryItemTypeLookup({ null }, items)
                ) { index -> itemContent.invoke(this, index) }
                if (isLoadingMore) {
                    item(content = ComposableSingletonsHistoryScreen.loadingMoreItem)
                }
                item(content = ComposableSingletonsHistoryScreen.bottomSpacer)
            }
        }
    }
}
