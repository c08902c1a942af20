/*
 * Marks a navigation argument as a string by setting the builder's type to NavType.StringType.
 */
package com.velmetra.assistant

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object NavStringArgumentType : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
