package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/** Memoized composable lambdas used by the about screen. */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsAboutScreen {
    /**
     * Each entry is created once, on first access to this object, and then reused. The integer is
     * the entry's key and must stay distinct across entries. The cast is unchecked, so the
     * declared function type must match the wrapped lambda's receiver.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(236065434, false, AboutScreenLambda1) as Function2<Composer, Int, Unit>

    /**
     * Field numbers do not follow the wrapped lambda numbers; for example, lambda_2 holds
     * AboutScreenLambda5 and lambda_10 holds AboutScreenLambda2.
     */
    internal val lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1831557605, false, AboutScreenLambda5) as Function2<Composer, Int, Unit>

    internal val lambda_3: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1525976171, false, AboutScreenLambda6) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_4: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(-432528082, false, AboutScreenLambda7) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_5: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1922778110, false, AboutScreenLambda8) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * The ColumnScope receiver matches the one AboutScreenLambda9 declares.
     */
    internal val lambda_6: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(-550164851, false, AboutScreenLambda9) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_7: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1805141341, false, AboutScreenLambda10) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_8: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(-667801620, false, AboutScreenLambda11) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_9: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1687504572, false, AboutScreenLambda12) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * The RowScope entries wrap row content and need a RowScope receiver when invoked.
     */
    internal val lambda_10: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-287009346, false, AboutScreenLambda2) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_11: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(911286133, false, AboutScreenLambda3) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_12: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1452231034, false, AboutScreenLambda4) as Function3<LazyItemScope, Composer, Int, Unit>
}
