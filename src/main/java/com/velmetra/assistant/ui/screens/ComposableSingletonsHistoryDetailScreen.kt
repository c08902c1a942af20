/*
 * Holds ten composable lambdas for the history detail screen. Each lambda only calls one
 * parameterless composable function and passes nothing through. Because the properties are
 * internal vars, code in the same module can swap a lambda, and later reads get the replacement.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsHistoryDetailScreen {
    internal var title: @Composable () -> Unit = { HistoryDetailScreenTitle() }

    internal var deleteDialogTitle: @Composable () -> Unit = { HistoryDetailScreenDeleteTitle() }

    /**
     * The LazyItemScope receiver lets these lambdas be passed as lazy list item content, while the
     * RowScope ones below fit content slots scoped to a Row.
     */
    internal var recordsHeader: @Composable LazyItemScope.() -> Unit = { HistoryDetailScreenRecordsHeader() }

    internal var goalSpacer: @Composable LazyItemScope.() -> Unit = { HistoryDetailScreenGoalSpacer() }

    internal var goalEditSave: @Composable RowScope.() -> Unit = { HistoryDetailScreenGoalEditSave() }

    internal var deleteCancel: @Composable RowScope.() -> Unit = { HistoryDetailScreenDeleteCancel() }

    internal var deleteDialogMessage: @Composable () -> Unit = { HistoryDetailScreenDeleteMessage() }

    internal var goalEditTitle: @Composable () -> Unit = { HistoryDetailScreenGoalEditTitle() }

    internal var deleteConfirm: @Composable RowScope.() -> Unit = { HistoryDetailScreenDeleteConfirm() }

    internal var goalEditPlaceholder: @Composable () -> Unit = { HistoryDetailScreenGoalEditPlaceholder() }
}
