package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Each property holds one lambda instance, created once with the object, so every caller gets the
 * same reference. Properties are var, so reassigning one changes it for all later callers.
 */
internal object ComposableSingletonsHistoryDetailScreen {
    internal var `lambda-1`: @Composable () -> Unit = { HistoryDetailScreenLambda1() }

    /**
     * Property numbers do not match the called functions: lambda-2 calls
     * HistoryDetailScreenLambda3 and lambda-10 calls HistoryDetailScreenLambda2.
     */
    internal var `lambda-2`: @Composable () -> Unit = { HistoryDetailScreenLambda3() }

    internal var `lambda-3`: @Composable LazyItemScope.() -> Unit = { HistoryDetailScreenLambda4() }

    internal var `lambda-4`: @Composable LazyItemScope.() -> Unit = { HistoryDetailScreenLambda5() }

    internal var `lambda-5`: @Composable RowScope.() -> Unit = { HistoryDetailScreenLambda6() }

    internal var `lambda-6`: @Composable RowScope.() -> Unit = { HistoryDetailScreenLambda7() }

    internal var `lambda-7`: @Composable () -> Unit = { HistoryDetailScreenLambda8() }

    internal var `lambda-8`: @Composable () -> Unit = { HistoryDetailScreenLambda9() }

    internal var `lambda-9`: @Composable RowScope.() -> Unit = { HistoryDetailScreenLambda10() }

    internal var `lambda-10`: @Composable () -> Unit = { HistoryDetailScreenLambda2() }
}
