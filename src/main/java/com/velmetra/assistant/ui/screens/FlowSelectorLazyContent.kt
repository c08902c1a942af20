/*
 * Builds the items of a lazy list for picking a flow: a header and one clickable row per system
 * template, then a header and one row per custom template. An instance goes wherever a
 * LazyListScope.() -> Unit is expected, so invoke runs while the list builds its items. Tapping a
 * row passes that template's id and name to onSelect. The row whose id equals currentFlowId is
 * drawn in the primary container color.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.domain.model.StepTemplate

/**
 * All inputs are read-only, so the highlight moves only when the caller builds a new instance with
 * a different currentFlowId.
 */
internal class FlowSelectorLazyContent(
  private val systemTemplates: List<StepTemplate>,
  private val customTemplates: List<StepTemplate>,
  private val currentFlowId: String,
  private val onSelect: (String, String) -> Unit,
) : Function1<LazyListScope, Unit> {
  override operator fun invoke(lazyColumnScope: LazyListScope) {
    // An empty list adds neither its header nor any rows, so a section never shows without
    // entries.
    if (systemTemplates.isNotEmpty()) {
      lazyColumnScope.item(
          key = null,
          contentType = null,
          content = defaultReleaseConfigSystemFlowsHeaderLambda,
        )
      // With null keys, Compose ties each row's remembered state to its position rather than to
      // the template.
      lazyColumnScope.items(
        items = systemTemplates,
        key = null,
        contentType = { it -> null },
      ) { template ->
        val clickAction = { onSelect(template.id, template.name) }

        Surface(
          modifier = Modifier.fillMaxWidth().clickable(onClick = clickAction),
          // Highlight the currently selected flow
          color =
              if (currentFlowId == template.id) MaterialTheme.colorScheme.primaryContainer
              else MaterialTheme.colorScheme.surface,
          content = {
            Text(
              text = template.name,
              style = MaterialTheme.typography.bodyLarge,
              modifier = Modifier.padding(all = 16.dp),
            )
          },
        )
      }
    }
    // Custom rows use the same highlight test, so an id present in both lists highlights a row in
    // each section.
    if (customTemplates.isNotEmpty()) {
      lazyColumnScope.item(
        key = null,
        contentType = null,
        content = defaultReleaseConfigCustomFlowsHeaderLambda,
      )
      lazyColumnScope.items(
        items = customTemplates,
        key = null,
        contentType = { it -> null },
      ) { template ->
        val clickAction = { onSelect(template.id, template.name) }

        Surface(
          modifier = Modifier.fillMaxWidth().clickable(onClick = clickAction),
          color =
              if (currentFlowId == template.id) MaterialTheme.colorScheme.primaryContainer
              else MaterialTheme.colorScheme.surface,
          content = {
            Text(
              text = template.name,
              style = MaterialTheme.typography.bodyLarge,
              modifier = Modifier.padding(all = 16.dp),
            )
          },
        )
      }
    }
  }
}
