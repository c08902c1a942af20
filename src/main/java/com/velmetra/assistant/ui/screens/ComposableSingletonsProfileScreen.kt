/*
 * Keeps three composable lambdas as fields of one object, so each is created once and the same
 * instance is passed wherever it is used. Two draw fixed-height spacers inside a lazy list item,
 * and one shows a localized label inside a row.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R

/**
 * The object's fields are set up once, on first access, and being internal they can only be read
 * within this module.
 */
object ComposableSingletonsProfileScreenKt {

    // Cached composable function singletons
    internal val topSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
    }

    // Bottom padding item of the profile list
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(80.dp))
    }

    // Content of the dismiss text button
    internal val dismissButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.button_dismiss))
    }
}
