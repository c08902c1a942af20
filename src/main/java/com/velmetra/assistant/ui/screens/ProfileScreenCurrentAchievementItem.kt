/*
 * A lazy-list item that shows the current achievement card when one exists and emits nothing
 * otherwise.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.velmetra.assistant.models.UserAchievement
import com.velmetra.assistant.ui.components.CurrentAchievementCard

/* JADX INFO: compiled from: ProfileScreen.kt */
internal class ProfileScreenCurrentAchievementItem(
    private val currentAchievementDelegate: State<UserAchievement?>
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Reading the State here subscribes this item, so it recomposes when the achievement
        // changes, including to or from null.
        val achievement = currentAchievementDelegate.value
        if (achievement != null) {
            CurrentAchievementCard(achievement)
        }
    }
}
