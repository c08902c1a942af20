/*
 * Builds the user agreement screen as a scaffold with a back button that calls onNavigateBack and
 * a scrolling list of localized text. The list shows a heading and a last-updated line, then seven
 * title-and-body sections, a notice, a thanks line and a final spacer item. Every string is read
 * from resources during composition, so wording changes belong in the string resources.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.theme.dynamicBackgroundBrush

/**
 * TopAppBar is experimental in Material 3, hence the opt-in; the caller's modifier goes to the
 * list, not the scaffold.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun UserAgreementScreen(onNavigateBack: () -> Unit, modifier: Modifier = Modifier) {
  // The scaffold's padding is applied before the background, so the brush and the first item start
  // below the top bar instead of under it.
  Scaffold(
    topBar = {
      TopAppBar(
        title = { Text(text = stringResource(R.string.user_agreement_title)) },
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
      // The list heading is the agreement's full name; the body follows, 16 dp apart.
      item {
        Text(text = stringResource(R.string.user_agreement_main_title), style = MaterialTheme.typography.headlineSmall)
      }
      // The last-updated line is its own item, so the list's 16 dp spacing separates it from the
      // heading; onSurfaceVariant mutes it.
      item {
        Text(
          text = stringResource(R.string.user_agreement_last_updated),
          style = MaterialTheme.typography.bodySmall,
          color = MaterialTheme.colorScheme.onSurfaceVariant
        )
      }
      // Each pair holds a title resource and a body resource, and the lambda destructures them.
      // The seven pairs yield seven items; for example, the first shows the welcome title over the
      // intro text.
      items(
        listOf(
          R.string.user_agreement_welcome to R.string.user_agreement_intro,
          R.string.user_agreement_section_1_title to R.string.user_agreement_section_1_content,
          R.string.user_agreement_section_2_title to R.string.user_agreement_section_2_content,
          R.string.user_agreement_section_3_title to R.string.user_agreement_section_3_content,
          R.string.user_agreement_section_4_title to R.string.user_agreement_section_4_content,
          R.string.user_agreement_section_5_title to R.string.user_agreement_section_5_content,
          R.string.user_agreement_contact_title to R.string.user_agreement_contact_content
        )
      ) { (title, content) ->
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
          // Titles are semibold titleMedium, and the body below keeps the default style, 8 dp
          // under its title.
          Text(text = stringResource(title), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
          Text(text = stringResource(content))
        }
      }
      item {
        Text(text = stringResource(R.string.user_agreement_notice), style = MaterialTheme.typography.bodySmall)
      }
      item {
        Text(text = stringResource(R.string.user_agreement_thanks), fontWeight = FontWeight.SemiBold)
      }
      // The list ends with the shared itemSpacer content, placed after the thanks line.
      item(content = ComposableSingletonsUserAgreementScreen.itemSpacer)
    }
  }
}
