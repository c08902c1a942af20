/*
 * Holds stored composable lambdas for the mark-completed prompt: a cancel label for a button row,
 * plus a title and message styled with the theme's typography. Each reads its text from string
 * resources when composed, so it follows the current locale.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R

// Composable lambdas used by the completion screen.
val completionMarkCompletedCancelLambda: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.button_cancel)) }

/**
 * titleLarge sets the heading above the bodyMedium message below.
 */
val completionMarkCompletedTitleLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.completion_mark_completed_title),
        style = MaterialTheme.typography.titleLarge,
    )
}

/**
 * Body text for the prompt, shown under the title.
 */
val completionMarkCompletedMessageLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.completion_mark_completed_message),
        style = MaterialTheme.typography.bodyMedium,
    )
}
