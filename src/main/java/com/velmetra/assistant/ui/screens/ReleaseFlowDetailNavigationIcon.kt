/*
 * Composable navigation icon: a close icon button that calls onNavigateBack when clicked, with an
 * accessibility description chosen from the edit mode.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.ReleaseFlowEditMode

internal class ReleaseFlowDetailNavigationIcon(
    private val onNavigateBack: () -> Unit,
    private val mode: ReleaseFlowEditMode
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onNavigateBack) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = if (mode.isReadOnly) {
                    stringResource(R.string.button_close)
                } else {
                    stringResource(R.string.button_cancel)
                }
            )
        }
    }
}
