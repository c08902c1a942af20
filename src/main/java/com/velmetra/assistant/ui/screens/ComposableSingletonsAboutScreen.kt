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
    internal val lambda_1: @Composable () -> Unit = AboutScreenTitleLambda

    /**
     * Field numbers do not follow the wrapped lambda numbers; for example, lambda_2 holds
     * AboutScreenBackIconLambda and lambda_10 holds AboutScreenUserAgreementButtonLambda.
     */
    internal val lambda_2: @Composable () -> Unit = AboutScreenBackIconLambda

    internal val lambda_3: @Composable LazyItemScope.() -> Unit = AboutScreenHeaderItemLambda

    internal val lambda_4: @Composable ColumnScope.() -> Unit = AboutScreenCopyrightLambda

    internal val lambda_5: @Composable LazyItemScope.() -> Unit = AboutScreenAppInfoCardLambda

    /**
     * The ColumnScope receiver matches the one AboutScreenAppInfoLambda declares.
     */
    internal val lambda_6: @Composable ColumnScope.() -> Unit = AboutScreenAppInfoLambda

    internal val lambda_7: @Composable LazyItemScope.() -> Unit = AboutScreenDeveloperCardLambda

    internal val lambda_8: @Composable ColumnScope.() -> Unit = AboutScreenDeveloperInfoLambda

    internal val lambda_9: @Composable LazyItemScope.() -> Unit = AboutScreenCopyrightCardLambda

    /**
     * The RowScope entries wrap row content and need a RowScope receiver when invoked.
     */
    internal val lambda_10: @Composable RowScope.() -> Unit = AboutScreenUserAgreementButtonLambda

    internal val lambda_11: @Composable RowScope.() -> Unit = AboutScreenPrivacyPolicyButtonLambda

    internal val lambda_12: @Composable LazyItemScope.() -> Unit = AboutScreenBottomSpacerLambda
}
