/*
 * Places the haptic switch in a lazy list, reading its value from State held by the caller and
 * sending changes through HapticToggleHandler to the view model.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.velmetra.assistant.viewmodel.SettingsViewModel

/**
 * 震动反馈开关列表项
 */
internal class HapticToggleItem(
    private val isHapticEnabledDelegate: State<Boolean>,
    private val viewModel: SettingsViewModel,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Reading .value here makes this row recompose whenever the State changes.
        HapticToggle(
            enabled = isHapticEnabledDelegate.value,
            onEnabledChange = HapticToggleHandler(viewModel)::invoke
        )
    }
}
