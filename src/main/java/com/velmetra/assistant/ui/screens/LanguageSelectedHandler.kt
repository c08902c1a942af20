/*
 * Forwards the chosen language string unchanged to SettingsViewModel.switchLanguage, with no
 * checks of its own.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.viewmodel.SettingsViewModel

/**
 * 语言选择处理
 */
internal class LanguageSelectedHandler(private val viewModel: SettingsViewModel) {
    operator fun invoke(it: String) {
        viewModel.switchLanguage(it)
    }
}
