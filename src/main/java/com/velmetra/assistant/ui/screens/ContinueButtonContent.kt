/*
 * Renders the history screen's continue button as a full-width lazy-list item, wiring its main tap
 * to ContinueReleaseAction and its settings tap to OpenReleaseSettingsAction. The constructor
 * holds the callbacks, scope, shared record state and view model, and invoke, called inside a
 * LazyItemScope, hands them on to those actions.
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
import com.velmetra.assistant.ui.components.GradientButtonWithSettings
import com.velmetra.assistant.viewmodel.HistoryViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * currentHistory is shared state; the actions read its value when tapped, not when they are built.
 */
internal class ContinueButtonContent(
    private val onNavigateToReleaseSettings: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val onContinueRelease: (String, String) -> Unit,
    private val currentHistory: MutableState<ReleaseHistory>,
    private val viewModel: HistoryViewModel
) {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    fun LazyItemScope.invoke() {
            // The label is resolved during composition from the current resources.
            val continueGoalText = stringResource(R.string.history_continue_goal)
            // onAction gets a new ContinueReleaseAction on every recomposition. onSettingsAction is
            // remembered and rebuilt only when onNavigateToReleaseSettings changes.
            GradientButtonWithSettings(
                title = continueGoalText,
                onAction = ContinueReleaseAction(coroutineScope, onContinueRelease, currentHistory, viewModel),
                onSettingsAction = remember(onNavigateToReleaseSettings) {
                    OpenReleaseSettingsAction(onNavigateToReleaseSettings)
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
