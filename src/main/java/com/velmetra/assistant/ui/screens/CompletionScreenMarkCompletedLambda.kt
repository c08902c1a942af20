/*
 * Provides the content of a "mark completed" button as a reusable composable lambda, with a
 * verified icon and a label side by side, centered vertically with a 6dp gap.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velmetra.assistant.R

/** Button content: verified icon followed by the "mark completed" label. */
internal val CompletionScreenMarkCompletedLambda: @Composable RowScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null description leaves the label as the only text announced. The icon is 14dp while
        // the text is 14sp, so at font scales above 1 the text grows and the icon does not.
        Icon(Icons.Default.Verified, null, Modifier.size(14.dp))
        // The label is read from resources in Medium weight, matching the other completion button.
        Text(
            stringResource(R.string.completion_mark_completed),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
