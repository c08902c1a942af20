package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R

/**
 * Content of the Confirm Reset text button.
 */
internal val releaseFlowDetailConfirmResetButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.button_confirm_reset),
        color = MaterialTheme.colorScheme.error
    )
}
