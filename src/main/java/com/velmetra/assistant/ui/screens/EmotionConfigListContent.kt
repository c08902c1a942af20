/*
 * Builds the rows of a LazyColumn, one per emotion configuration, and wires each row's buttons to
 * small action objects. Each row turns its list index into a 1-based position and into first and
 * last flags that disable the move arrows at the ends of the list. Edit only stores the emotion in
 * the shared editingEmotion state. Delete passes the emotion to the view model, and the moves pass
 * its zero-based index. The sort mode decides whether the move arrows appear at all.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R

import com.velmetra.assistant.models.EmotionConfig
import com.velmetra.assistant.models.EmotionConfigSortMode
import com.velmetra.assistant.viewmodel.EmotionConfigViewModel

/**
 * Passed as the LazyColumn content lambda, and the State values are read inside it, so changes to
 * the list or sort mode redraw the rows.
 */
internal class EmotionConfigListContent(private val emotions: State<List<EmotionConfig>>, private val editingEmotion: MutableState<EmotionConfig?>, private val sortMode: State<EmotionConfigSortMode>, private val viewModel: EmotionConfigViewModel) : Function1<LazyListScope, Unit> {
  override fun invoke(`$this$LazyColumn`: LazyListScope) {
    // Read once so the keys and rows all describe the same list.
    val emotionsList = emotions.value
    `$this$LazyColumn`.itemsIndexed(items = emotionsList, key = EmotionIdKey) { index, emotion ->
          val sortMode = sortMode.value
          // The displayed number is 1-based, so index 0 shows "1".
          val position = index + 1
          val isFirst = index == 0
          // In a three-item list only index 2 is last, so only that row's move-down arrow is
          // disabled.
          val isLast = index == emotions.value.size - 1
          // remember reuses the edit action while editingEmotion and emotion stay the same, but
          // the delete and move actions are rebuilt on every recomposition. The move actions get
          // the zero-based index, not the displayed position.
          EmotionConfigListItem(emotion = emotion, sortMode = sortMode, index = position, isFirst = isFirst, isLast = isLast, onEditClick = remember(editingEmotion, emotion) {
            EditEmotionAction(emotion = emotion, editingEmotion = editingEmotion)
          }, onDelete = DeleteEmotionAction(viewModel = viewModel, emotion = emotion), onMoveUp = MoveUpAction(viewModel = viewModel, itemIndex = index), onMoveDown = MoveDownAction(viewModel = viewModel, itemIndex = index))
      }
  }
}

/**
 * One emotion row: position, text, a badge for the default words, then the move arrows (manual
 * order only), edit and delete.
 */
@Composable
private fun EmotionConfigListItem(emotion: EmotionConfig, sortMode: EmotionConfigSortMode, index: Int, isFirst: Boolean, isLast: Boolean, onEditClick: () -> Unit, onDelete: () -> Unit, onMoveUp: () -> Unit, onMoveDown: () -> Unit) {
  Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
    Text(text = "$index", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
    Spacer(Modifier.width(12.dp))
    // A weight of 1 makes the text take all leftover width, which pushes the badge and buttons to
    // the end of the row.
    Text(text = emotion.text, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
    // The badge appears only for emotions where isCustom is false.
    if (!emotion.isCustom) {
      Text(text = stringResource(R.string.emotion_config_default_badge), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
    }
    // In any sort mode other than MANUAL the arrows are not shown at all, not just disabled.
    if (sortMode == EmotionConfigSortMode.MANUAL) {
      // The same isFirst flag disables the button and is passed in to build its icon.
      IconButton(onClick = onMoveUp, enabled = !isFirst) { EmotionConfigListItemMoveUpIcon(isFirst)() }
      IconButton(onClick = onMoveDown, enabled = !isLast) { EmotionConfigListItemMoveDownIcon(isLast)() }
    }
    IconButton(onClick = onEditClick) { Icon(Icons.Default.Edit, contentDescription = stringResource(R.string.button_edit)) }
    IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.button_delete)) }
  }
}
