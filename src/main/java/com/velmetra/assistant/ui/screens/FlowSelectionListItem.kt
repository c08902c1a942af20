/*
 * Renders the release-flow row of a lazy list, showing the configured default flow name and
 * opening the flow selector by setting the shared showFlowSelector state to true.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.DefaultReleaseConfig

internal class FlowSelectionListItem(
    private val showFlowSelector: MutableState<Boolean>,
    private val config: MutableState<DefaultReleaseConfig>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // A null defaultFlowName falls back to the localized system-default label.
        val defaultFlowName = config.value.defaultFlowName ?: stringResource(R.string.release_flow_system_default)
        FlowSelectionItem(
            currentFlowName = defaultFlowName,
            onClick = { showFlowSelector.value = true }
        )
    }
}
