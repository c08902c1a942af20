/*
 * Shows the localized General section heading as the body of one lazy-list item.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.theme.localizedString

/**
 * Holding one stored lambda lets each use share a single instance instead of building a new one.
 */
internal val SettingsGeneralHeaderLambda: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(localizedString(R.string.settings_section_general))
}
