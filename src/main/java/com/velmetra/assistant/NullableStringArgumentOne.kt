/*
 * Configures a navigation argument as an optional nullable string.
 */
package com.velmetra.assistant

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * 可空字符串参数配置
 */
internal object NullableStringArgumentOne : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
        // Needed because the null default set below is only valid for a nullable argument.
        navArgument.nullable = true
        // Giving a default makes the argument optional, so routes may omit it and receive null.
        navArgument.defaultValue = null
    }
}
