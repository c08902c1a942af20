/*
 * Holds the about screen's composable lambdas as fields of one object, so callers reuse a shared
 * instance instead of building a new lambda each time. Each field's receiver type decides where it
 * can be invoked: LazyItemScope entries run as lazy list item content, ColumnScope entries inside
 * a column, and RowScope entries inside a row.
 */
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
    internal val title: @Composable () -> Unit = AboutScreenTitleLambda

    internal val backIcon: @Composable () -> Unit = AboutScreenBackIconLambda

    internal val headerItem: @Composable LazyItemScope.() -> Unit = AboutScreenHeaderItemLambda

    internal val copyright: @Composable ColumnScope.() -> Unit = AboutScreenCopyrightLambda

    /**
     * Because this field and appInfo have different receiver types, neither can be passed where
     * the other is expected.
     */
    internal val appInfoCardItem: @Composable LazyItemScope.() -> Unit = AboutScreenAppInfoCardLambda

    /**
     * The ColumnScope receiver matches the one AboutScreenAppInfoLambda declares.
     */
    internal val appInfo: @Composable ColumnScope.() -> Unit = AboutScreenAppInfoLambda

    internal val developerCardItem: @Composable LazyItemScope.() -> Unit = AboutScreenDeveloperCardLambda

    internal val developerInfo: @Composable ColumnScope.() -> Unit = AboutScreenDeveloperInfoLambda

    internal val copyrightCardItem: @Composable LazyItemScope.() -> Unit = AboutScreenCopyrightCardLambda

    /**
     * A RowScope receiver fits slots that lay out their content in a row, such as a Material
     * Button's content parameter.
     */
    internal val userAgreementButton: @Composable RowScope.() -> Unit = AboutScreenUserAgreementButtonLambda

    internal val privacyPolicyButton: @Composable RowScope.() -> Unit = AboutScreenPrivacyPolicyButtonLambda

    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = AboutScreenBottomSpacerLambda
}
