package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.velmetra.assistant.R

/** Text button content with the confirm label. */
internal val CompletionScreenMarkCompletedConfirmLambda: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.button_confirm))
}
