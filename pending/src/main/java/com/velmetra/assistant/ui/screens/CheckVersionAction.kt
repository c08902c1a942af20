package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.viewmodel.SettingsViewModel

/**
 * 检查版本操作
 */
private class CheckVersionAction(private val viewModel: SettingsViewModel) {
    operator fun invoke() {
        // isManual = true marks this check as started by the user.
        viewModel.checkVersion(isManual = true)
    }
}
