/*
 * Builder callback that makes a navigation argument an optional string which may be null.
 */
package com.velmetra.assistant

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * 可空字符串参数配置
 */
internal object NullableStringArgumentTwo : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
        // Must be true for the null default to be accepted when the argument is built.
        navArgument.nullable = true
        // With a default present, navigation may leave this argument out entirely.
        navArgument.defaultValue = null
    }
}
