package com.velmetra.assistant

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object StringArgumentHarvestEntryId : Function1<NavArgumentBuilder, Unit> {
    /**
     * Declares this navigation argument as a string. Nullability and the default stay unset.
     */
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
    }
}
