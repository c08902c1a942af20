/*
 * Draws the emotion chart configuration entry of the profile list as a ProfileActionButton with a
 * bar chart icon. The navigation callback is fixed when the object is built and is handed
 * unchanged to the button.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.components.ProfileActionButton
import com.velmetra.assistant.ui.components.ProfileActionButtonColor

/* JADX INFO: compiled from: ProfileScreen.kt */
internal class ProfileScreenEmotionChartConfigButtonItem(
    private val onNavigateToEmotionChartConfig: () -> Unit
) {

    /**
     * The callback passes through with no logging or wrapping. With the default no-op a tap does
     * nothing.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // The title and description are looked up on each composition.
        ProfileActionButton(Icons.Default.BarChart, stringResource(R.string.profile_emotion_chart_config_title), stringResource(R.string.profile_emotion_chart_config_description), ProfileActionButtonColor.EmotionChart, onNavigateToEmotionChartConfig)
    }
}
