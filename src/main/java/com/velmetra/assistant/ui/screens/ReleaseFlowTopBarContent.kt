/*
 * Draws the leading top-bar actions of the release flow as a spaced row of icon buttons. An
 * optional back button comes first, then a settings-icon button. Each button's click handler is
 * obtained from getGoBackAction or getReturnHomeAction, which receive the same context, view model
 * and callbacks passed in here.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.velmetra.assistant.R
import com.velmetra.assistant.models.ReleaseContext
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.viewmodel.ReleaseViewModel

/**
 * Reading shouldShowBackButton.value during composition makes this row recompose when that state
 * changes.
 */
@Composable
internal fun ReleaseFlowTopBarActions(
    context: ReleaseContext,
    viewModel: ReleaseViewModel,
    onDismiss: (() -> Unit)?,
    onReturnToMainHome: (() -> Unit)?,
    onTemporarySettingsChanged: (TemporaryReleaseSettings?) -> Unit,
    shouldShowBackButton: State<Boolean>
) {
    Row(
        modifier = Modifier.padding(start = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // 返回按钮：仅在需要时显示
        if (shouldShowBackButton.value) {
            // The back button appears only if the flag is true and a non-null action comes back.
            // Otherwise nothing takes its place, and the settings button shifts to the start.
            val goBackAction = getGoBackAction(context, viewModel, onDismiss)
            if (goBackAction != null) {
                // A 44dp button around a 20dp icon gives a touch target larger than the drawn
                // glyph.
                IconButton(
                    onClick = goBackAction,
                    modifier = Modifier.size(44.dp)
                ) {
                    Icon(
                        Icons.Default.KeyboardArrowLeft,
                        contentDescription = stringResource(R.string.release_back),
                        modifier = Modifier.size(20.dp),
                        tint = Color.Gray
                    )
                }
            }
        }

        // The settings-icon button always shows, and its click runs whatever getReturnHomeAction
        // builds from these arguments.
        IconButton(
            onClick = getReturnHomeAction(
                context = context,
                onDismiss = onDismiss,
                onReturnToMainHome = onReturnToMainHome,
                viewModel = viewModel,
                onTemporarySettingsChanged = onTemporarySettingsChanged
            ),
            modifier = Modifier.size(44.dp)
        ) {
            Icon(
                Icons.Default.Settings,
                contentDescription = stringResource(R.string.action_settings),
                modifier = Modifier.size(20.dp),
                tint = Color.Gray
            )
        }
    }
}
