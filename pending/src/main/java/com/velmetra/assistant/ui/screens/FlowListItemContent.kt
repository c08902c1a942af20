package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.velmetra.assistant.domain.model.StepTemplate

/** Item content of the flow list: renders one row per template. */
internal class FlowListItemContent(
  private val items: List<StepTemplate>,
  private val isDarkMode: Boolean,
  private val onSetDefault: (StepTemplate) -> Unit,
  private val onEdit: (StepTemplate) -> Unit,
  private val onDuplicate: (StepTemplate) -> Unit,
  private val onDelete: (StepTemplate) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
  @Composable
  override fun invoke(
    scope: LazyItemScope,
    index: Int,
    `$composer`: Composer,
    `$changed`: Int,
  ) {
    // Change flags for scope and index, used to skip recomposition when nothing changed
    var dirty = `$changed`
    if (`$changed` and 0b1110 == 0) dirty = dirty or (if (`$composer`.changed(scope)) 0b0100 else 0b0010)
    if (`$changed` and 0b0111_0000 == 0) dirty = dirty or (if (`$composer`.changed(index)) 0b0010_0000 else 0b0001_0000)
    // Skips the row when scope and index are unchanged and the composer allows skipping; otherwise
    // the row is recomposed.
    if (dirty and 0b0010_1101_1011 == 0b1001_0010 && `$composer`.skipping) `$composer`.skipToGroupEnd() else {
      // Trace start and end must stay paired around the row content.
      if (isTraceInProgress()) traceEventStart(
          -632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
        )
      // Each callback captures this template rather than the index, so it acts on the row it was
      // built for.
      val template = items[index] 
      ReleaseFlowRowItem(
        template = template,
        isDarkMode = isDarkMode,
        onSetDefault = { onSetDefault(template) },
        onEdit = { onEdit(template) },
        onDuplicate = { onDuplicate(template) },
        onDelete = { onDelete(template) },
      ) 
      if (isTraceInProgress()) traceEventEnd()
    }
  }
}
