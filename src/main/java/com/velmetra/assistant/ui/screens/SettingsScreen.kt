/*
 * Renders the settings screen and the row composables its list uses. SettingsScreen collects five
 * view model flows into State and calls onScreenAppear once on entry. It then hands those States,
 * the Android context and the navigation callbacks to SettingsScreenLazyContent, which supplies
 * the list's content. The theme and language pickers share SettingsPickerRow: each keeps its own
 * expanded flag and shows the current choice in the row. Each lists its choices in a dropdown
 * anchored there, and its item actions receive that flag with the chosen value.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.theme.dynamicBackgroundBrush
import com.velmetra.assistant.ui.theme.localizedString
import com.velmetra.assistant.utils.ThemeMode
import com.velmetra.assistant.viewmodel.SettingsViewModel

/** A tappable settings row: tinted icon, title and a trailing arrow. */
@Composable
internal fun SettingsItem(icon: ImageVector, iconColor: Color, title: String, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area is part of the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both icons have no content description, so only the title is announced.
        Icon(icon, contentDescription = null, tint = iconColor, modifier = Modifier.size(22.dp))
        Spacer(Modifier.width(12.dp))
        Text(title, modifier = Modifier.weight(1f))
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
internal fun VersionInfoItem(version: String) {
    // The version row is not clickable and has no arrow, unlike SettingsItem.
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp)) {
        Text(localizedString(R.string.settings_about_version), modifier = Modifier.weight(1f))
        Text(version, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
internal fun SettingsBottomSpacer() {
    Spacer(Modifier.height(32.dp))
}

// A row showing the current choice; tapping it opens the menu of choices.
@Composable
private fun SettingsPickerRow(
    label: String,
    expanded: MutableState<Boolean>,
    current: @Composable () -> Unit,
    menu: @Composable ColumnScope.() -> Unit
) {
    // A tap anywhere on the row opens the menu; dismissing it sets the flag back to false.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expanded.value = true }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, modifier = Modifier.weight(1f))
        // The Box anchors the dropdown at the current-value text at the row's end.
        Box {
            current()
            DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }, content = menu)
        }
    }
}

@Composable
internal fun ThemeModePicker(selectedMode: ThemeMode, onModeSelected: (ThemeMode) -> Unit) {
    // expanded is remembered per picker, so the theme menu and the language menu open
    // independently.
    val expanded = remember { mutableStateOf(false) }
    SettingsPickerRow(localizedString(R.string.settings_appearance_theme), expanded, { ThemeModeRowContent(selectedMode) }) {
        // Every ThemeMode entry is offered in declaration order, including the one already
        // selected.
        ThemeMode.entries.forEach { mode ->
            DropdownMenuItem(text = { ThemeModeRowContent(mode) }, onClick = ThemeModeSelectAction(onModeSelected, mode, expanded))
        }
    }
}

@Composable
internal fun LanguagePicker(currentLanguage: String, onLanguageSelected: (String) -> Unit) {
    val expanded = remember { mutableStateOf(false) }
    // The pairs map a language code to its display name; the menu lists Chinese first, then
    // English.
    val languages = listOf(
        "zh" to localizedString(R.string.language_chinese),
        "en" to localizedString(R.string.language_english)
    )
    // Any code other than en shows as Chinese, the language the app falls back to.
    val currentName = if (currentLanguage == "en") languages[1].second else languages[0].second
    SettingsPickerRow(localizedString(R.string.settings_language_native), expanded, { Text(currentName) }) {
        // Each item passes its code, not its display name, to the click action together with the
        // expanded flag.
        languages.forEach { (code, name) ->
            DropdownMenuItem(text = { LanguagePickerLabel(name)() }, onClick = LanguagePickerItemClick(onLanguageSelected, code, expanded)::invoke)
        }
    }
}

@Composable
internal fun HapticToggle(enabled: Boolean, onEnabledChange: (Boolean) -> Unit) {
    // toggleable on the row, together with onCheckedChange = null on the Switch, makes the whole
    // row one toggle. A tap anywhere calls onEnabledChange with the opposite of enabled.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = enabled, onValueChange = onEnabledChange)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(localizedString(R.string.settings_haptic), modifier = Modifier.weight(1f))
        Switch(checked = enabled, onCheckedChange = null)
    }
}

/**
 * Theme, language, haptics, default configuration, offer code, updates and the about pages. The
 * automatic update check runs when the screen first appears.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    settingsViewModel: SettingsViewModel,
    onNavigateToDefaultConfig: () -> Unit,
    onNavigateToAbout: () -> Unit,
    onNavigateToDisclaimer: () -> Unit,
    onNavigateBack: () -> Unit,
    onNavigateToTechnicalSupport: () -> Unit
) {
    // The States, not their values, go to the lazy content, so the values are read where the list
    // items use them.
    val currentThemeMode = settingsViewModel.currentThemeMode.collectAsState()
    val currentLanguage = settingsViewModel.currentLanguage.collectAsState()
    val isHapticEnabled = settingsViewModel.isHapticEnabled.collectAsState()
    val isOfferCodeAvailable = settingsViewModel.isOfferCodeAvailable.collectAsState()
    val versionCheckState = settingsViewModel.versionCheckState.collectAsState()
    // The context is read during composition and handed to the list content.
    val context = LocalContext.current

    // Keyed on Unit, so onScreenAppear runs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) { settingsViewModel.onScreenAppear() }

    // The list draws its background with dynamicBackgroundBrush, inside the scaffold's padding.
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletons.SettingsScreen.title,
                navigationIcon = { SettingsTopBarNavIcon(onNavigateBack)() }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(dynamicBackgroundBrush()),
            content = SettingsScreenLazyContent(
                currentThemeMode,
                settingsViewModel,
                currentLanguage,
                isHapticEnabled,
                onNavigateToDefaultConfig,
                isOfferCodeAvailable,
                versionCheckState,
                context,
                onNavigateToDisclaimer,
                onNavigateToAbout,
                onNavigateToTechnicalSupport
            )
        )
    }
}
