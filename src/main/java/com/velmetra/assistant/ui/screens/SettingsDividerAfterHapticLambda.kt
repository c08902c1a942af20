/*
 * A lazy-list item that draws a horizontal divider inset 16 dp from both edges.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * As a top-level val, one lambda instance is reused by every caller.
 */
internal val SettingsDividerAfterHapticLambda: @Composable LazyItemScope.() -> Unit = {
    Divider(modifier = Modifier.padding(horizontal = 16.dp))
}
