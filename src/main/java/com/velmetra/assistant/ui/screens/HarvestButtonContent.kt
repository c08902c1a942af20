/*
 * Renders the add-to-harvest button as a full-width lazy-list item whose click opens the harvest
 * editor for the shown record through OpenHarvestEditorAction.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R
import com.velmetra.assistant.models.ReleaseHistory

internal class HarvestButtonContent(
    private val onNavigateToHarvestEditor: (String) -> Unit,
    private val currentHistory: MutableState<ReleaseHistory>
) {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    fun LazyItemScope.invoke() {
            val addToHarvestText = stringResource(R.string.history_add_to_harvest)
            HarvestButton(
                text = addToHarvestText,
                onClick = remember(onNavigateToHarvestEditor, currentHistory) {
                    OpenHarvestEditorAction(onNavigateToHarvestEditor, currentHistory)
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
