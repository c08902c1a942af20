/*
 * Shows a settings row for redeeming an offer code; a click goes through
 * OfferCodeRedemptionAction, which asks the view model to present the redemption flow.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.theme.localizedString
import com.velmetra.assistant.viewmodel.SettingsViewModel

/**
 * 优惠码兑换入口
 */
internal class OfferCodeItem(private val viewModel: SettingsViewModel) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Uses the shared SettingsItem row with its own gift icon, fixed color and localized
        // title.
        SettingsItem(
            icon = Icons.Default.CardGiftcard,
            iconColor = Color(0xFFAF52DE),
            title = localizedString(R.string.settings_offer_code_title),
            onClick = OfferCodeRedemptionAction(viewModel)::invoke
        )
    }
}
