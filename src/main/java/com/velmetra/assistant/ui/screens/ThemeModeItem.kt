/*
 * Puts the theme mode picker in a lazy list, showing the mode from State held by the caller and
 * sending each chosen ThemeMode through ThemeModeSelected to setTheme.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.velmetra.assistant.utils.ThemeMode
import com.velmetra.assistant.viewmodel.SettingsViewModel

/**
 * 主题模式列表项
 */
internal class ThemeModeItem(
    private val currentThemeModeDelegate: State<ThemeMode>,
    private val viewModel: SettingsViewModel,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Reading .value here makes the picker recompose when the mode changes.
        ThemeModePicker(
            selectedMode = currentThemeModeDelegate.value,
            onModeSelected = ThemeModeSelected(viewModel)::invoke
        )
    }
}
