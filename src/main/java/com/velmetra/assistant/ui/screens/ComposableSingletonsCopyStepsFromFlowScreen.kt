/*
 * Provides stored composable lambdas for the copy-steps-from-flow screen: a Done label for a
 * button row, and a hint that runs as an item inside a lazy list.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R

// Composable lambdas used by the copy-steps-from-flow screen.
val copyStepsFromFlowDoneButtonLambda: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.button_done)) }

/**
 * bodySmall with the onSurfaceVariant colour keeps this hint quieter than the list entries around
 * it.
 */
val copyStepsFromFlowHintLambda: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.release_flow_copy_steps_flow_hint),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
