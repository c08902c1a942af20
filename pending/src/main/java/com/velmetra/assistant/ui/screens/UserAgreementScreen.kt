package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.ui.theme.dynamicBackgroundBrush

/**
 * TopAppBar is experimental in Material3, so this opt-in is required to call it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun UserAgreementScreen(onNavigateBack: () -> Unit, modifier: Modifier = Modifier) {
  // The caller's modifier comes first, then Scaffold padding, then the background, so the brush
  // fills only the area below the top bar.
  Scaffold(
    topBar = {
      TopAppBar(
        title = { Text(text = "User Agreement") },
        navigationIcon = {
          IconButton(onClick = onNavigateBack) {
            Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
          }
        }
      )
    }
  ) { paddingValues ->
    LazyColumn(
      modifier = modifier
        .fillMaxSize()
        .padding(paddingValues)
        .background(dynamicBackgroundBrush()),
      contentPadding = PaddingValues(16.dp),
      verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
      // The list heading repeats the top bar title and is set apart from the body by the 16 dp
      // spacing.
      item {
        Text(text = "User Agreement", style = MaterialTheme.typography.headlineSmall)
      }
      item {
        Text(text = "By using this app you agree to the terms of this user agreement.")
      }
    }
  }
}
