/*
 * Draws the move-down arrow for a list item, with its tint and a localized description chosen from
 * whether the item is last in the list. It only draws the icon and handles no clicks, so the move
 * itself must be handled elsewhere.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R

class EmotionConfigListItemMoveDownIcon(
    private val isLast: Boolean,
) {
    @Composable
    operator fun invoke() {
        val keyboardArrowDown = Icons.Default.KeyboardArrowDown
        // The description is the same in both states, so screen readers announce the button even
        // when it is dimmed.
        val s = stringResource(R.string.button_move_down)
        // The last item cannot move down, so its arrow is dimmed
        val primary = if (!isLast) {
            MaterialTheme.colorScheme.primary
        } else {
            // For example, the last of five items gets this tint at 30% opacity instead of the
            // primary color.
            MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f)
        }
        // The 20 dp size is fixed and matches the move-up arrow.
        Icon(
            imageVector = keyboardArrowDown,
            contentDescription = s,
            modifier = Modifier.size(20.dp),
            tint = primary,
        )
    }
}
