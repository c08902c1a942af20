/*
 * Passes the ThemeMode the user picked straight to SettingsViewModel.setTheme and keeps no state
 * of its own.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.utils.ThemeMode
import com.velmetra.assistant.viewmodel.SettingsViewModel

/**
 * 主题模式选择处理
 */
internal class ThemeModeSelected(private val viewModel: SettingsViewModel) {
    operator fun invoke(it: ThemeMode) {
        viewModel.setTheme(it)
    }
}
