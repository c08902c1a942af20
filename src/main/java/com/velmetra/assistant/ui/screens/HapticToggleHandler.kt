/*
 * Forwards each new on/off value of the vibration switch to SettingsViewModel.setHapticEnabled.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.viewmodel.SettingsViewModel

/**
 * 震动反馈开关处理
 */
internal class HapticToggleHandler(private val viewModel: SettingsViewModel) {
    operator fun invoke(it: Boolean) {
        viewModel.setHapticEnabled(it)
    }
}
