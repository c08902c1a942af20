/*
 * Draws the move-up arrow for a list item, with its tint and a localized description chosen from
 * whether the item is first in the list. It only draws the icon and handles no clicks, so the move
 * itself must be handled elsewhere.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R

class EmotionConfigListItemMoveUpIcon(
    private val isFirst: Boolean,
) {
    @Composable
    operator fun invoke() {
        val keyboardArrowUp = Icons.Default.KeyboardArrowUp
        // The description does not change when the arrow is dimmed, so the control stays
        // announced.
        val s = stringResource(R.string.button_move_up)
        // The first item cannot move up, so its arrow is dimmed
        val primary = if (!isFirst) {
            MaterialTheme.colorScheme.primary
        } else {
            // For example, item index 0 gets this tint at 30% opacity, while every later item gets
            // the primary color.
            MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f)
        }
        // The 20 dp size is fixed and matches the move-down arrow.
        Icon(
            imageVector = keyboardArrowUp,
            contentDescription = s,
            modifier = Modifier.size(20.dp),
            tint = primary,
        )
    }
}
