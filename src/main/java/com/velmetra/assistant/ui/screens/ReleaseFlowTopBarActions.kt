/*
 * Builds the release flow screen's top bar save action from shared UI state. Steps and name are
 * read through State, so each recomposition sees current values. Read-only modes render nothing.
 * Otherwise a text button is built whose click handler is a new ReleaseFlowSaveOnClick carrying
 * this pass's step check.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.domain.model.ReleaseFlowEditMode
import com.velmetra.assistant.domain.model.TempStepData
import com.velmetra.assistant.ui.viewmodel.ReleaseFlowDetailViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 顶部栏的保存按钮：只读模式下不显示，流程名为空白时禁用。
 */
internal class ReleaseFlowTopBarActions(
    private val editMode: ReleaseFlowEditMode,
    private val tempStepsState: State<List<TempStepData>>,
    private val stepsState: State<List<CustomReleaseStep>>,
    private val scope: CoroutineScope,
    private val viewModel: ReleaseFlowDetailViewModel,
    private val onNavigateBack: () -> Unit,
    private val snackbarHostState: SnackbarHostState,
    private val emptyStepsError: String,
    private val flowNameState: State<String>,
) {
    /**
     * Called with the top bar's actions RowScope, which with() makes the receiver for the body.
     */
    @Composable
    operator fun invoke(topAppBarScope: RowScope) = with(topAppBarScope) {
        if (!editMode.isReadOnly) {
            // Create mode checks the temporary steps and Edit checks the saved ones; View counts
            // as true. Example: Create with an empty temporary list gives false, so a click shows
            // the error.
            val hasSteps = when (editMode) {
                is ReleaseFlowEditMode.Create -> tempStepsState.value.isNotEmpty()
                is ReleaseFlowEditMode.Edit -> stepsState.value.isNotEmpty()
                is ReleaseFlowEditMode.View -> true
            }
            // The handler is rebuilt on each recomposition, so hasSteps stays current. The button
            // is enabled only when the trimmed name is non-empty, so "  " disables it.
            TextButton(
                onClick = ReleaseFlowSaveOnClick(
                    hasSteps = hasSteps,
                    scope = scope,
                    viewModel = viewModel,
                    onNavigateBack = onNavigateBack,
                    snackbarHostState = snackbarHostState,
                    emptyStepsError = emptyStepsError,
                ),
                enabled = flowNameState.value.trim().isNotEmpty(),
            ) {
                Text(
                    text = stringResource(R.string.common_save),
                    color = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}
