/*
 * Holds composable lambdas for the settings and technical support screens as read-only fields of
 * two nested objects, so each screen can hand the same lambda instance to a slot (a top bar title,
 * an icon, a lazy list item) on every composition. Each object builds its values once, when it is
 * first accessed. Lambdas typed with a LazyItemScope receiver fit only item slots of a lazy list.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.theme.localizedString

internal object ComposableSingletons {

    // ============================================================
    // SettingsScreen lambdas
    // ============================================================
    internal object SettingsScreen {
        internal val title: @Composable () -> Unit = SettingsTitleLambda
        /**
         * The content description comes from localizedString, not stringResource as on the support
         * screen, so the two close icons can resolve their labels differently; the size is fixed
         * at 22 dp.
         */
        internal val closeIcon: @Composable () -> Unit = { Icon(Icons.Default.Close, localizedString(R.string.button_close), modifier = Modifier.size(22.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant) }
        /**
         * Built inline so the appearance header text is resolved each time the item composes.
         */
        internal val appearanceHeader: @Composable LazyItemScope.() -> Unit = { SectionHeader(localizedString(R.string.settings_section_appearance)) }
        internal val dividerAfterTheme: @Composable LazyItemScope.() -> Unit = SettingsDividerAfterThemeLambda
        internal val generalHeader: @Composable LazyItemScope.() -> Unit = SettingsGeneralHeaderLambda
        internal val dividerAfterLanguage: @Composable LazyItemScope.() -> Unit = SettingsDividerAfterLanguageLambda
        internal val dividerAfterHaptic: @Composable LazyItemScope.() -> Unit = SettingsDividerAfterHapticLambda
        internal val dividerAfterDefaultConfig: @Composable LazyItemScope.() -> Unit = SettingsDividerAfterDefaultConfigLambda
        internal val offerCodeHeader: @Composable LazyItemScope.() -> Unit = SettingsOfferCodeHeaderLambda
        internal val dividerAfterOfferCode: @Composable LazyItemScope.() -> Unit = SettingsDividerAfterOfferCodeLambda
        internal val aboutHeader: @Composable LazyItemScope.() -> Unit = SettingsAboutHeaderLambda
        internal val dividerAfterVersionCheck: @Composable LazyItemScope.() -> Unit = SettingsDividerAfterVersionCheckLambda
        internal val dividerAfterVersionInfo: @Composable LazyItemScope.() -> Unit = SettingsDividerAfterVersionInfoLambda
        /**
         * This divider and the next are identical but kept as separate fields, so either can
         * change alone; both inset 16 dp on each side.
         */
        internal val dividerAfterAbout: @Composable LazyItemScope.() -> Unit = { Divider(modifier = Modifier.padding(horizontal = 16.dp)) }
        internal val dividerAfterSupportAndDisclaimer: @Composable LazyItemScope.() -> Unit = { Divider(modifier = Modifier.padding(horizontal = 16.dp)) }
    }

    // ============================================================
    // TechnicalSupportScreen lambdas
    // ============================================================
    internal object TechnicalSupportScreen {
        /**
         * Empty lambdas fill slots that require a composable while drawing nothing.
         */
        internal val emptyTitle: @Composable () -> Unit = {}
        internal val emptyNavigationIcon: @Composable () -> Unit = {}
        /**
         * No size modifier is set here, so this icon keeps Icon's default size, unlike the 22 dp
         * settings icon.
         */
        internal val closeIcon: @Composable () -> Unit = { Icon(Icons.Default.Close, contentDescription = stringResource(R.string.button_close), tint = MaterialTheme.colorScheme.onSurfaceVariant) }
    }

}
