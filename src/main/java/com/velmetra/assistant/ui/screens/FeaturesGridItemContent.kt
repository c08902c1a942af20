/*
 * Renders one lazy-grid cell: it reads the string pair at index, which throws if index is outside
 * items, and passes both strings with isDark to FeatureCard.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

public class FeaturesGridItemContent(
  private val items: List<Pair<String, String>>,
  private val isDark: Boolean,
) {
  @Composable
  public operator fun invoke(scope: LazyGridItemScope, index: Int) {
    val item = items[index]
    FeatureCard(
      item.first,
      item.second,
      isDark
    )
  }
}
