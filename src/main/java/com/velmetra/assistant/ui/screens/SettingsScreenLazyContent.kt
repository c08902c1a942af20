/*
 * Builds the settings screen's lazy list. Calling the object with a LazyListScope appends every
 * row in a fixed top-to-bottom order: the appearance and general sections, an optional offer-code
 * section, the about section and a closing spacer. Headers and dividers come from prebuilt
 * composable lambdas. Interactive rows wrap small helper objects built from the view model, the
 * state holders and the navigation callbacks passed in. Most State values are read inside
 * individual item lambdas, so a change recomposes only that row. The offer-code flag is read while
 * the items are being added, so it decides which rows exist.
 */
package com.velmetra.assistant.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Help
import androidx.compose.material.icons.filled.Info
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
 * Implements the function type so an instance can be handed directly to any place that expects a
 * LazyListScope builder lambda.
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
    private val onNavigateToAbout: () -> Unit,
    private val onNavigateToTechnicalSupport: () -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Each scope.item call adds one list entry, so the call order here is the on-screen order. A
     * divider item follows each setting row, but not the section headers.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(content = ComposableSingletons.SettingsScreen.appearanceHeader)
        // A fresh helper is created on each composition of this item and is invoked at once to
        // emit its content.
        scope.item { ThemeModeItem(currentThemeMode, viewModel).run { invoke() } }
        scope.item(content = ComposableSingletons.SettingsScreen.dividerAfterTheme)
        scope.item(content = ComposableSingletons.SettingsScreen.generalHeader)
        scope.item { LanguagePickerItem(currentLanguage, viewModel).run { invoke() } }
        scope.item(content = ComposableSingletons.SettingsScreen.dividerAfterLanguage)
        scope.item { HapticToggleItem(isHapticEnabled, viewModel).run { invoke() } }
        scope.item(content = ComposableSingletons.SettingsScreen.dividerAfterHaptic)
        scope.item { DefaultConfigItem(onNavigateToDefaultConfig).run { invoke() } }
        scope.item(content = ComposableSingletons.SettingsScreen.dividerAfterDefaultConfig)
        // The offer code section is only shown while a code is available.
        if (isOfferCodeAvailable.value) {
            scope.item(content = ComposableSingletons.SettingsScreen.offerCodeHeader)
            scope.item { OfferCodeItem(viewModel).run { invoke() } }
            scope.item(content = ComposableSingletons.SettingsScreen.dividerAfterOfferCode)
        }
        scope.item(content = ComposableSingletons.SettingsScreen.aboutHeader)
        scope.item {
            Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                // versionCheckState.value is read inside this item, so a new check state
                // recomposes only the card. The check and download actions are passed as bound
                // invoke references.
                VersionUpdateCard(
                    versionCheckState.value,
                    CheckVersionAction(viewModel)::invoke,
                    DownloadUrlOpener(context)::invoke,
                )
            }
        }
        scope.item(content = ComposableSingletons.SettingsScreen.dividerAfterVersionCheck)
        // Read when this item composes, not when the list is built.
        scope.item { VersionInfoItem(viewModel.appVersion) }
        scope.item(content = ComposableSingletons.SettingsScreen.dividerAfterVersionInfo)
        scope.item {
            SettingsItem(Icons.Default.Info, Color(0xFF007AFF), localizedString(R.string.about_title), onNavigateToAbout)
        }
        scope.item(content = ComposableSingletons.SettingsScreen.dividerAfterAbout)
        scope.item {
            SettingsItem(Icons.Default.Help, Color(0xFF34C759), localizedString(R.string.support_title), onNavigateToTechnicalSupport)
        }
        // The same divider lambda is used here and again after the disclaimer row.
        scope.item(content = ComposableSingletons.SettingsScreen.dividerAfterSupportAndDisclaimer)
        scope.item {
            SettingsItem(
                Icons.Default.Warning,
                Color(0xFFFF9500),
                localizedString(R.string.disclaimer_button),
                onNavigateToDisclaimer,
            )
        }
        scope.item(content = ComposableSingletons.SettingsScreen.dividerAfterSupportAndDisclaimer)
        scope.item { SettingsBottomSpacer() }
    }
}
