/*
 * Builds the first-start consent dialog and reports the user's choice only through onAccept or
 * onReject. The bullet points come from privacyPolicyPoints in list order, so a new point needs
 * only its resource id added to that list.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R

/** The privacy principles, shown by this dialog and by the privacy policy page. */
internal val privacyPolicyPoints = listOf(
    R.string.support_privacy_point1,
    R.string.support_privacy_point2,
    R.string.support_privacy_point3,
    R.string.support_privacy_point4,
    R.string.support_privacy_point5
)

/**
 * Consent on first start. It cannot be dismissed by tapping outside: the user accepts or rejects.
 */
@Composable
fun PrivacyPolicyDialog(
    onAccept: () -> Unit,
    onReject: () -> Unit
) {
    // An empty onDismissRequest ignores both outside taps and the back button, so the dialog
    // closes only when the caller stops showing it after a choice.
    AlertDialog(
        onDismissRequest = {},
        title = { Text(stringResource(R.string.privacy_policy_dialog_title)) },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The column scrolls because the hint, the intro and the five points can be taller
                // than the dialog.
                Text(stringResource(R.string.privacy_policy_dialog_hint_webview), style = MaterialTheme.typography.bodySmall)
                Text(stringResource(R.string.support_privacy_intro))
                // Each point is prefixed with a bullet and a space.
                privacyPolicyPoints.forEach { Text("• ${stringResource(it)}") }
            }
        },
        confirmButton = {
            Button(onClick = onAccept) { Text(stringResource(R.string.privacy_policy_dialog_accept)) }
        },
        dismissButton = {
            TextButton(onClick = onReject) { Text(stringResource(R.string.privacy_policy_dialog_reject)) }
        }
    )
}
