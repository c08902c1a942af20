/*
 * Configures a navigation argument on a NavArgumentBuilder by declaring its type as a string.
 */
package com.velmetra.assistant

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * 编辑路由参数 - 字符串类型
 */
internal class EditRouteArgumentType(
) : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        // Only the type is set; no default or nullability is given.
        navArgument.type = NavType.StringType
    }
}
