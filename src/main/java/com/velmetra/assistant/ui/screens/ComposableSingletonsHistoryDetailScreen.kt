package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Each property holds one lambda instance, created once with the object, so every caller gets the
 * same reference. Properties are var, so reassigning one changes it for all later callers.
 */
internal object ComposableSingletonsHistoryDetailScreen {
    internal var `lambda-1`: @Composable () -> Unit = { HistoryDetailScreenTitle() }

    /**
     * Property numbers do not match the called functions: lambda-2 calls
     * HistoryDetailScreenDeleteTitle and lambda-10 calls HistoryDetailScreenGoalEditPlaceholder.
     */
    internal var `lambda-2`: @Composable () -> Unit = { HistoryDetailScreenDeleteTitle() }

    internal var `lambda-3`: @Composable LazyItemScope.() -> Unit = { HistoryDetailScreenRecordsHeader() }

    internal var `lambda-4`: @Composable LazyItemScope.() -> Unit = { HistoryDetailScreenGoalSpacer() }

    internal var `lambda-5`: @Composable RowScope.() -> Unit = { HistoryDetailScreenGoalEditSave() }

    internal var `lambda-6`: @Composable RowScope.() -> Unit = { HistoryDetailScreenDeleteCancel() }

    internal var `lambda-7`: @Composable () -> Unit = { HistoryDetailScreenDeleteMessage() }

    internal var `lambda-8`: @Composable () -> Unit = { HistoryDetailScreenGoalEditTitle() }

    internal var `lambda-9`: @Composable RowScope.() -> Unit = { HistoryDetailScreenDeleteConfirm() }

    internal var `lambda-10`: @Composable () -> Unit = { HistoryDetailScreenGoalEditPlaceholder() }
}
