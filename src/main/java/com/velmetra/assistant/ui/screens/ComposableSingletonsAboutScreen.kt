package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Memoized composable lambdas used by the about screen. */
object ComposableSingletonsAboutScreen {
    /**
     * Each entry is created once, on first access to this object, and then reused.
     */
    internal val lambda_1: @Composable () -> Unit = AboutScreenLambda1

    /**
     * Field numbers do not follow the wrapped lambda numbers; for example, lambda_2 holds
     * AboutScreenLambda5 and lambda_10 holds AboutScreenLambda2.
     */
    internal val lambda_2: @Composable () -> Unit = AboutScreenLambda5

    internal val lambda_3: @Composable LazyItemScope.() -> Unit = AboutScreenLambda6

    internal val lambda_4: @Composable ColumnScope.() -> Unit = AboutScreenLambda7

    internal val lambda_5: @Composable LazyItemScope.() -> Unit = AboutScreenLambda8

    /**
     * The ColumnScope receiver matches the one AboutScreenLambda9 declares.
     */
    internal val lambda_6: @Composable ColumnScope.() -> Unit = AboutScreenLambda9

    internal val lambda_7: @Composable LazyItemScope.() -> Unit = AboutScreenLambda10

    internal val lambda_8: @Composable ColumnScope.() -> Unit = AboutScreenLambda11

    internal val lambda_9: @Composable LazyItemScope.() -> Unit = AboutScreenLambda12

    /**
     * The RowScope entries wrap row content and need a RowScope receiver when invoked.
     */
    internal val lambda_10: @Composable RowScope.() -> Unit = AboutScreenLambda2

    internal val lambda_11: @Composable RowScope.() -> Unit = AboutScreenLambda3

    internal val lambda_12: @Composable LazyItemScope.() -> Unit = AboutScreenLambda4
}
