/*
 * Click action for one theme entry. It passes its fixed mode to the callback, then sets the shared
 * expanded flag to false.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.utils.ThemeMode

internal class ThemeModeSelectAction(
    private val onModeSelected: (ThemeMode) -> Unit,
    private val mode: ThemeMode,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onModeSelected(mode)
        expanded.value = false
    }
}
