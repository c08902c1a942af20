/*
 * Two text styles for labelling groups of list rows, both inset 16 dp horizontally so they line up
 * with the rows.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Title above a group of rows in the settings and default-configuration lists.
 */
@Composable
fun SectionHeader(title: String) {
    // The extra 20 dp above and 8 dp below set the title apart from the group before it.
    Text(
        text = title,
        style = MaterialTheme.typography.titleSmall,
        fontWeight = FontWeight.SemiBold,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 8.dp)
    )
}

/**
 * Explanation under a group of rows.
 */
@Composable
fun SectionFooter(text: String) {
    // Muted color and small type keep the footer below the row text.
    Text(
        text = text,
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    )
}
