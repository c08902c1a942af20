package com.velmetra.assistant.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.components.VersionUpdateCard
import com.velmetra.assistant.ui.theme.localizedString
import com.velmetra.assistant.utils.ThemeMode
import com.velmetra.assistant.utils.VersionCheckState
import com.velmetra.assistant.viewmodel.SettingsViewModel

/**
 * Implements (LazyListScope) -> Unit so one instance can be passed directly as lazy list content.
 * The items below appear on screen in the order they are added.
 */
internal class SettingsScreenLazyContent(
    private val currentThemeMode: State<ThemeMode>,
    private val viewModel: SettingsViewModel,
    private val currentLanguage: State<String>,
    private val isHapticEnabled: State<Boolean>,
    private val onNavigateToDefaultConfig: () -> Unit,
    private val isOfferCodeAvailable: State<Boolean>,
    private val versionCheckState: State<VersionCheckState>,
    private val context: Context,
    private val onNavigateToDisclaimer: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { ThemeSectionTitle() }
        scope.item { ThemeModeItem(currentThemeMode, viewModel) }
        scope.item { SettingsDivider() }
        scope.item { LanguageSectionTitle() }
        scope.item { LanguageItem(currentLanguage, viewModel) }
        scope.item { SettingsDivider() }
        scope.item { HapticFeedbackItem(isHapticEnabled, viewModel) }
        scope.item { SettingsDivider() }
        scope.item { DefaultConfigItem(onNavigateToDefaultConfig) }
        scope.item { SettingsDivider() }
        // The offer code section is only shown while a code is available.
        if (isOfferCodeAvailable.value) {
            scope.item { OfferCodeSectionTitle() }
            scope.item { OfferCodeItem(viewModel) }
            scope.item { SettingsDivider() }
        }
        scope.item { UpdateSectionTitle() }
        // The check state is read inside this item, so a state change recomposes only this card.
        scope.item {
            Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                VersionUpdateCard(
                    versionCheckState.value,
                    { viewModel.checkForUpdate() },
                    { url -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
                )
            }
        }
        scope.item { SettingsDivider() }
        // Called when this item composes, not when the list is built.
        scope.item { VersionInfoItem(viewModel.getAppVersion()) }
        scope.item { SettingsDivider() }
        scope.item {
            SettingsItem(
                Icons.Default.Warning,
                Color(0xFFFF9500),
                localizedString(R.string.disclaimer_button),
                onNavigateToDisclaimer,
            )
        }
        scope.item { SettingsDivider() }
        // Kept last, after the final divider.
        scope.item { SettingsBottomSpacer() }
    }
}
