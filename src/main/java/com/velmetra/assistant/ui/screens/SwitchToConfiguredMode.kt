/*
 * Serves as a no-argument action that switches to CONFIGURED mode. It updates the shared mode
 * state, persists the mode through EmotionSelectionMode.save, closes the mode menu and clears the
 * selected emotion.
 */
package com.velmetra.assistant.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velmetra.assistant.models.EmotionSelectionMode
import com.velmetra.assistant.utils.AppLogger

internal class SwitchToConfiguredMode(
    private val context: Context,
    private val selectionMode: MutableState<EmotionSelectionMode>,
    private val showModeMenu: MutableState<Boolean>,
    private val selectedEmotion: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        val mode = EmotionSelectionMode.CONFIGURED
        this.selectionMode.value = mode
        EmotionSelectionMode.save(this.context, mode)
        this.showModeMenu.value = false
        // Clearing to an empty string leaves no emotion selected after the switch.
        this.selectedEmotion.value = ""
        AppLogger.d("DynamicStep", "🎯 切换到感受配置模式")
    }
}
