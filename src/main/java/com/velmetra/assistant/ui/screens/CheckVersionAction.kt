package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.viewmodel.SettingsViewModel

/**
 * 检查版本操作
 */
internal class CheckVersionAction(private val viewModel: SettingsViewModel) {
    operator fun invoke() {
        // force = true marks this check as started by the user.
        viewModel.checkVersion(force = true)
    }
}
