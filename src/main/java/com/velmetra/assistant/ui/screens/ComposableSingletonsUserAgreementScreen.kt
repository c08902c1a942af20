/*
 * Keeps composable lambdas in one object so each is built once and reused across compositions;
 * most are empty content blocks for plain, column or lazy-item scopes, plus a 16dp list spacer.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambdas used by the user agreement screen.
 */
object ComposableSingletonsUserAgreementScreen {
    /**
     * Draws the agreement screen with a no-op callback, so invoking that callback here does
     * nothing.
     */
    internal val lambda_1: @Composable () -> Unit = { UserAgreementScreen({}) }

    internal val lambda_2: @Composable () -> Unit = {}

    internal val lambda_3: @Composable ColumnScope.() -> Unit = {}

    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {}

    // Vertical gap between list items
    internal val itemSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }
}
