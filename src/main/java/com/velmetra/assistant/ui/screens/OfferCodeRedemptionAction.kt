/*
 * Wraps a single presentOfferCodeRedemption call so a row can use it as a no-argument click
 * handler.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.viewmodel.SettingsViewModel

/**
 * 优惠码兑换操作
 */
internal class OfferCodeRedemptionAction(private val viewModel: SettingsViewModel) {
    operator fun invoke() {
        viewModel.presentOfferCodeRedemption()
    }
}
