/*
 * Shows the privacy principles as a page of their own under a top app bar, whose back arrow calls
 * onBackClick. The Scaffold passes its inner padding to the LazyColumn, so the list starts below
 * the bar and is not covered by it. The list shows a heading, an intro paragraph, then one
 * bulleted line for each entry of privacyPolicyPoints. The screen holds no state, and going back
 * is left entirely to the caller.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.components.privacyPolicyPoints
import com.velmetra.assistant.ui.theme.dynamicBackgroundBrush

/**
 * The privacy principles that the first-start consent dialog shows, as a page of their own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrivacyPolicyScreen(onBackClick: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.privacy_policy_title)) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        // The arrow has no text beside it, so this content description is the
                        // button's only label for screen readers.
                        Icon(Icons.Default.ArrowBack, contentDescription = stringResource(R.string.button_back))
                    }
                }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(dynamicBackgroundBrush()),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The heading and the intro are single items placed ahead of the points, so spacedBy
            // puts 12dp between every block, the points included.
            item {
                Text(stringResource(R.string.support_privacy_title), style = MaterialTheme.typography.headlineSmall)
            }
            item { Text(stringResource(R.string.support_privacy_intro)) }
            // Each entry is a string resource id, resolved as its row composes. The bullet is a
            // literal prefix. With an empty list the page shows only the heading and the intro.
            items(privacyPolicyPoints) { Text("• ${stringResource(it)}") }
        }
    }
}
