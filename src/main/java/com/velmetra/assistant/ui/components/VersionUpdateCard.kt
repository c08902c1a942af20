/*
 * Renders one VersionCheckState inside a GlassCard, with one layout per state. The card only
 * reports intents: onCheck for both the first check and the retry, and onDownload with the found
 * update's URL. Moving between states is left to whoever owns the state and recomposes this card
 * with the next one.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.utils.VersionCheckState

/**
 * The settings' update section: a check button, progress while checking, then the result. A
 * found update offers its download URL to onDownload; an error offers a retry.
 */
@Composable
fun VersionUpdateCard(
    state: VersionCheckState,
    onCheck: () -> Unit,
    onDownload: (String) -> Unit
) {
    GlassCard {
        // Idle and Error are the only branches with a button that starts a check. Checking offers
        // none, so no second check can be started from here while one runs.
        when (state) {
            is VersionCheckState.Idle -> OutlinedButton(onClick = onCheck, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.version_check_button))
            }
            is VersionCheckState.Checking -> Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A small 20dp spinner with a 2dp stroke, sized to sit in line with the label
                // beside it.
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                Text(stringResource(R.string.version_checking))
            }
            is VersionCheckState.UpdateAvailable -> {
                Text(stringResource(R.string.version_update_available), style = MaterialTheme.typography.titleMedium)
                // The label comes from resources and the version comes from the state, joined with
                // a colon and a space.
                Text("${stringResource(R.string.version_new_version)}: ${state.latestVersion}")
                // The click lambda reads downloadUrl from the state this branch was composed with.
                // The button label is a shared composable held in
                // ComposableSingletonsVersionUpdateCard.
                Button(
                    onClick = { onDownload(state.downloadUrl) },
                    modifier = Modifier.fillMaxWidth(),
                    content = ComposableSingletonsVersionUpdateCard.upgradeNowButton
                )
            }
            is VersionCheckState.UpToDate -> Text(stringResource(R.string.version_up_to_date), color = Color(0xFF34C759))
            is VersionCheckState.Error -> {
                // Shows state.message exactly as given, in the theme's error color.
                Text(state.message, color = MaterialTheme.colorScheme.error)
                // Retry calls onCheck, the same callback as the Idle button, so both go through
                // the same check path.
                TextButton(onClick = onCheck, content = ComposableSingletonsVersionUpdateCard.retryButton)
            }
        }
    }
}
