/*
 * Shows the localized About section heading as the body of one lazy-list item.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.theme.localizedString

/**
 * Declared as a LazyItemScope extension so the list can pass it straight to an item.
 */
internal val SettingsAboutHeaderLambda: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(localizedString(R.string.settings_section_about))
}
