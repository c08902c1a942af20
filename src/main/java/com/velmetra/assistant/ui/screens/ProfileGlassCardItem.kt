/*
 * Builds one list entry: a glass card holding three menu rows, each wired to a navigation callback
 * supplied at construction. Rows appear in a fixed order (about, user agreement, privacy policy),
 * and titles come from string resources, so they follow the current locale and configuration.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.velmetra.assistant.R
import com.velmetra.assistant.ui.components.GlassCard

/**
 * Each callback is kept unchanged and handed straight to its row's onClick, so a tap on that row
 * runs it directly.
 */
internal class ProfileGlassCardItem(
    private val onNavigateToAbout: () -> Unit,
    private val onNavigateToUserAgreement: () -> Unit,
    private val onNavigateToPrivacyPolicy: () -> Unit
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        GlassCard {
            // Zero spacing leaves the dividers as the only separation between rows.
            Column(
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                ProfileMenuItem(
                    icon = Icons.Filled.Info,
                    title = stringResource(R.string.about_title),
                    onClick = onNavigateToAbout
                )
                // Dividers sit only between neighbouring rows, so none follows the last entry.
                Divider()
                ProfileMenuItem(
                    icon = Icons.Filled.Description,
                    title = stringResource(R.string.user_agreement_title),
                    onClick = onNavigateToUserAgreement
                )
                Divider()
                ProfileMenuItem(
                    icon = Icons.Filled.PrivacyTip,
                    title = stringResource(R.string.privacy_policy_title),
                    onClick = onNavigateToPrivacyPolicy
                )
            }

        }
    }
}
