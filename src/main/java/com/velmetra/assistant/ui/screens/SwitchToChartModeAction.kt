/*
 * Switches the emotion picker into chart mode and works as a no-argument callback, since it
 * implements () -> Unit. It updates the shared mode state, saves the mode, closes the mode menu
 * and clears any chosen emotion.
 */
package com.velmetra.assistant.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velmetra.assistant.models.EmotionSelectionMode
import com.velmetra.assistant.utils.AppLogger

class SwitchToChartModeAction(
    private val context: Context,
    private val selectionMode: MutableState<EmotionSelectionMode>,
    private val showModeMenu: MutableState<Boolean>,
    private val selectedEmotion: MutableState<String>,
) : () -> Unit {
    override operator fun invoke() {
        selectionMode.value = EmotionSelectionMode.CHART
        // Persists the mode through the context, separate from the in-memory state set just above.
        EmotionSelectionMode.save(context, EmotionSelectionMode.CHART)
        showModeMenu.value = false
        // Drops any earlier emotion choice so it does not carry over into chart mode.
        selectedEmotion.value = ""
        AppLogger.d("DynamicStep", "\uD83C\uDFAF 切换到情绪表格模式")
    }
}
