/*
 * Provides the content of an "add to harvest" button as a reusable composable lambda, with an
 * emoji glyph and a label centered in one row.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velmetra.assistant.R

/** Button content: book emoji followed by the "add to harvest" label. */
internal val CompletionScreenAddToHarvestLambda: @Composable RowScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The emoji and the label share 14sp, so they scale together with the user's font size
        // setting, separated by the row's 6dp gap.
        Text("\uD83D\uDCD6", fontSize = 14.sp)
        // The label is read from resources, so its wording follows the device language.
        Text(
            stringResource(R.string.completion_add_to_harvest),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
