package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R

// Copyright section shown inside the about screen's glass card
internal class CopyrightLambda {

    /**
     * The inner Column sets its own 12dp spacing, so the spacing does not depend on how the outer
     * card arranges its content.
     */
    internal var lambda: @Composable ColumnScope.() -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(
                stringResource(R.string.copyright_label),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                stringResource(R.string.copyright_text),
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                stringResource(R.string.copyright_all_rights),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // The divider's 4dp vertical padding adds to the column's 12dp spacing, so it sits
            // 16dp from the texts on each side.
            Divider(modifier = Modifier.padding(vertical = 4.dp))
            // Line height is 1.4 times the theme's bodySmall value to open up the long notice. For
            // example, 16sp becomes 22.4sp.
            Text(
                stringResource(R.string.copyright_notice),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                lineHeight = MaterialTheme.typography.bodySmall.lineHeight * 1.4f
            )
        }
    }
}
