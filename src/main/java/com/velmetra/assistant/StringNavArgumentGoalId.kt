package com.velmetra.assistant

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object StringNavArgumentGoalId : (NavArgumentBuilder) -> Unit {
    override fun invoke(argument: NavArgumentBuilder) : Unit {
        // Marks a nav argument as a string, so it arrives as text.
        argument.type = NavType.StringType
    }
}
