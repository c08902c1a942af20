/*
 * Shows the localized offer code section heading as the body of one lazy-list item.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.theme.localizedString

/**
 * The text is resolved through localizedString on every recomposition, so it follows the current
 * language.
 */
internal val SettingsOfferCodeHeaderLambda: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(localizedString(R.string.settings_section_offer_code))
}
