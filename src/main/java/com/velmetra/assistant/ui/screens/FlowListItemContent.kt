/*
 * Renders one list row for each template index. Each row's four actions are bound to that row's
 * template, so the shared item-level callbacks receive the right item.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.velmetra.assistant.domain.model.StepTemplate

/** Item content of the flow list: renders one row per template. */
internal class FlowListItemContent(
  private val items: List<StepTemplate>,
  private val isDarkMode: Boolean,
  private val onSetDefault: (StepTemplate) -> Unit,
  private val onEdit: (StepTemplate) -> Unit,
  private val onDuplicate: (StepTemplate) -> Unit,
  private val onDelete: (StepTemplate) -> Unit,
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
      // The index must lie within items, or this throws.
      val template = items[index] 
      // Each lambda captures this template, turning the item-level callbacks into the no-argument
      // callbacks a row expects.
      ReleaseFlowRowItem(
        template = template,
        isDarkMode = isDarkMode,
        onSetDefault = { onSetDefault(template) },
        onEdit = { onEdit(template) },
        onDuplicate = { onDuplicate(template) },
        onDelete = { onDelete(template) },
      ) 
  }
}
