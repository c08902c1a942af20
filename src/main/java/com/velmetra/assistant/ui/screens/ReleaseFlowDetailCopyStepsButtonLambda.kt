/*
 * Builds the copy-steps button's label as its own row inside the button's row scope, holding an
 * icon and then the text, 8 dp apart and centred vertically.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R

/**
 * Content of the outlined button that copies the steps.
 */
internal val releaseFlowDetailCopyStepsButtonLambda: @Composable RowScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null content description, screen readers skip the icon and announce only the text
        // beside it.
        Icon(Icons.Default.ContentCopy, contentDescription = null)
        // The string comes from resources, so it follows the app's locale.
        Text(
            stringResource(R.string.release_flow_copy_steps),
            style = MaterialTheme.typography.headlineSmall
        )
    }
}
