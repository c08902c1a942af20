/*
 * Draws the top bar's action row: a sort toggle whose icon follows the sort-mode state, and an
 * overflow button that opens a dropdown menu. The menu's visibility is local remembered state,
 * while the reset-confirmation flag comes from the caller and is passed down to the menu content.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import com.velmetra.assistant.models.EmotionConfigSortMode
import com.velmetra.assistant.viewmodel.EmotionConfigViewModel

// Top-bar actions of the emotion config screen: sort button and overflow menu.

internal class EmotionTopBarActions(
    private val viewModel: EmotionConfigViewModel,
    private val sortMode: State<EmotionConfigSortMode>,
    private val showResetConfirmation: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(scope: RowScope) {

        IconButton(onClick = EmotionConfigScreenToggleSortMode(viewModel)) {
            EmotionConfigScreenSortIcon(sortMode)()
        }

        // Remembered here, so the open flag survives recomposition but starts closed whenever this
        // row enters composition.
        val showMenu = remember { mutableStateOf(false) }
        IconButton(
            onClick = remember(showMenu) { EmotionConfigScreenOpenMenu(showMenu) },
            content = ComposableSingletonsEmotionConfigScreen.moreOptionsIcon
        )

        // Reading the value subscribes this composable, so opening or closing the menu recomposes
        // it.
        val menuExpanded: Boolean = showMenu.value
        DropdownMenu(
            expanded = menuExpanded,
            onDismissRequest = remember(showMenu) { EmotionConfigScreenCloseMenu(showMenu) }
        ) {
            EmotionMenuContent(showMenu, showResetConfirmation)(this)
        }
    }
}
