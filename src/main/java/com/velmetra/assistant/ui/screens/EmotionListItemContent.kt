/*
 * Renders one row of an emotion chart level inside a lazy list. The wrapper class picks the item
 * by index, works out whether it can move, and passes remembered click handlers to a private row
 * composable. That row shows a one-based position, the text, a badge for default words, and four
 * icon buttons wired to those handlers. The move buttons are disabled at the ends of the list,
 * while edit and delete stay enabled.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.EmotionItem

/**
 * Holds two lists: items supplies the row's data, and emotions gives the length used for the move
 * limits and the spacing.
 */
internal class EmotionListItemContent(
    private val items: List<EmotionItem>,
    private val emotions: List<EmotionItem>,
    private val onEdit: (EmotionItem) -> Unit,
    private val onDelete: (EmotionItem) -> Unit,
    private val onMoveUp: (Int) -> Unit,
    private val onMoveDown: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = this.items[index]
        // The first row cannot move up, so index 0 disables the up arrow.
        val canMoveUp = index > 0
        // With three emotions, index 2 gives 2 < 2, which is false, so the last row's down arrow
        // is disabled.
        val canMoveDown = index < this.emotions.size - 1

        // Each handler is remembered and rebuilt only when its callback or captured item changes,
        // so unchanged rows keep the same lambda instances.
        val editClick = remember(this.onEdit, item) { { this.onEdit(item) } }
        val deleteClick = remember(this.onDelete, item) { { this.onDelete(item) } }
        // The move handlers are keyed on index rather than item, so a row that shifts position
        // gets a new handler that points at its new index.
        val moveUpClick = remember(this.onMoveUp, index) { { this.onMoveUp(index) } }
        val moveDownClick = remember(this.onMoveDown, index) { { this.onMoveDown(index) } }

        EmotionListItem(
            item = item,
            index = index,
            canMoveUp = canMoveUp,
            canMoveDown = canMoveDown,
            onEdit = editClick,
            onDelete = deleteClick,
            onMoveUp = moveUpClick,
            onMoveDown = moveDownClick,
        )
        // Adds a gap only between rows, so the last row has no trailing space.
        if (index < this.emotions.size - 1) Spacer(Modifier.height(4.dp))
    }
}

/**
 * One word of a chart level: position, text, a badge for the chart's own words, then move, edit
 * and delete.
 */
@Composable
private fun EmotionListItem(
    item: EmotionItem,
    index: Int,
    canMoveUp: Boolean,
    canMoveDown: Boolean,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The position is shown one-based, so index 0 reads as 1 before the text.
        Text(text = "${index + 1}  ${item.text}", modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        if (item.isDefault) {
            Text(text = stringResource(R.string.emotion_config_default_badge), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
        }
        // The enabled flags come from the index checks in the caller, so the arrows at the list
        // ends send no click.
        IconButton(onClick = onMoveUp, enabled = canMoveUp) { Icon(Icons.Default.KeyboardArrowUp, contentDescription = stringResource(R.string.button_move_up)) }
        IconButton(onClick = onMoveDown, enabled = canMoveDown) { Icon(Icons.Default.KeyboardArrowDown, contentDescription = stringResource(R.string.button_move_down)) }
        IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, contentDescription = stringResource(R.string.button_edit)) }
        IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.button_delete)) }
    }
}
