/*
 * Puts the language picker in a lazy list, showing the current language string from State held by
 * the caller and sending each choice through LanguageSelectedHandler to the view model.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.velmetra.assistant.viewmodel.SettingsViewModel

/**
 * 语言选择列表项
 */
internal class LanguagePickerItem(
    private val currentLanguageDelegate: State<String>,
    private val viewModel: SettingsViewModel,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // A fresh handler is built on each recomposition, and it holds only the view model.
        LanguagePicker(
            currentLanguage = currentLanguageDelegate.value,
            onLanguageSelected = LanguageSelectedHandler(viewModel)::invoke
        )
    }
}
