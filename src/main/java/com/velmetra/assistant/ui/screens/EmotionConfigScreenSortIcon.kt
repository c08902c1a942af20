/*
 * Shows the sort-mode button icon and its localized description, both read from the current sort
 * mode.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R
import com.velmetra.assistant.models.EmotionConfigSortMode

class EmotionConfigScreenSortIcon(
    private val sortMode: State<EmotionConfigSortMode>,
) {
    @Composable
    operator fun invoke() {
        // Reading the state here ties this icon to recomposition whenever the sort mode changes.
        val mode = sortMode.value
        // MANUAL gets the swap icon and the "sort manually" text. Every other mode falls to the
        // else branches and gets the numbers icon and the "by usage" text.
        Icon(
            imageVector = if (mode == EmotionConfigSortMode.MANUAL) Icons.Default.SwapVert else Icons.Default.Numbers,
            contentDescription = stringResource(
                if (sortMode.value == EmotionConfigSortMode.MANUAL) R.string.sort_manually else R.string.sort_by_usage
            )
        )
    }
}
