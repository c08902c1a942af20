/*
 * Supplies two reusable lazy list item lambdas for the history screen: a centered progress row for
 * the end of the list and a fixed-height trailing spacer. Neither holds state. They read only
 * string resources and the current MaterialTheme, so they recompose when the locale or theme
 * changes.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R

/**
 * Shared list items of the history screen.
 */
internal object ComposableSingletonsHistoryScreen {
  /**
   * "Loading more" row shown at the end of the list.
   */
  internal var loadingMoreItem: @Composable LazyItemScope.() -> Unit = {
      Row(
          modifier = Modifier.fillMaxWidth().padding(16.dp),
          horizontalArrangement = Arrangement.Center,
          verticalAlignment = Alignment.CenterVertically
      ) {
          // No progress value is passed, so the indicator spins indeterminately, sized at 20dp
          // with a 2dp stroke to sit in line with the bodySmall label.
          CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
          Spacer(modifier = Modifier.width(8.dp))
          // The label's color and style come from the current MaterialTheme, so it follows
          // whichever color scheme is active.
          Text(
              text = stringResource(R.string.history_loading_more),
              color = MaterialTheme.colorScheme.onSurfaceVariant,
              style = MaterialTheme.typography.bodySmall
          )
      }
  }

  /**
   * Bottom spacing after the last item.
   */
  internal var bottomSpacer: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.height(80.dp))
  }
}
