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

/**
 * Each lambda is a val of an object, so it is built once on first access and the same instance is
 * handed out on every use instead of being recreated per recomposition.
 */
internal object ComposableSingletons {

    // ============================================================
    // SettingsScreen lambdas
    // ============================================================
    internal object SettingsScreen {
        internal val lambda1: @Composable () -> Unit = SettingsTitleLambda
        internal val lambda2: @Composable () -> Unit = { Icon(Icons.Default.Close, localizedString(R.string.button_close), modifier = Modifier.size(22.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant) }
        /**
         * The LazyItemScope receiver means these can only be passed as item content of a lazy
         * list.
         */
        internal val lambda3: @Composable LazyItemScope.() -> Unit = { SectionHeader(localizedString(R.string.settings_section_appearance)) }
        internal val lambda4: @Composable LazyItemScope.() -> Unit = SettingsDividerAfterThemeLambda
        internal val lambda5: @Composable LazyItemScope.() -> Unit = SettingsGeneralHeaderLambda
        internal val lambda6: @Composable LazyItemScope.() -> Unit = SettingsDividerAfterLanguageLambda
        internal val lambda7: @Composable LazyItemScope.() -> Unit = SettingsDividerAfterHapticLambda
        internal val lambda8: @Composable LazyItemScope.() -> Unit = SettingsDividerAfterDefaultConfigLambda
        internal val lambda9: @Composable LazyItemScope.() -> Unit = SettingsOfferCodeHeaderLambda
        internal val lambda10: @Composable LazyItemScope.() -> Unit = SettingsDividerAfterOfferCodeLambda
        internal val lambda11: @Composable LazyItemScope.() -> Unit = SettingsAboutHeaderLambda
        internal val lambda12: @Composable LazyItemScope.() -> Unit = SettingsDividerAfterVersionCheckLambda
        internal val lambda13: @Composable LazyItemScope.() -> Unit = SettingsDividerAfterVersionInfoLambda
        internal val lambda14: @Composable LazyItemScope.() -> Unit = { Divider(modifier = Modifier.padding(horizontal = 16.dp)) }
        internal val lambda15: @Composable LazyItemScope.() -> Unit = { Divider(modifier = Modifier.padding(horizontal = 16.dp)) }
    }

    // ============================================================
    // TechnicalSupportScreen lambdas
    // ============================================================
    internal object TechnicalSupportScreen {
        /**
         * Both are empty, so invoking them emits no UI.
         */
        internal val lambda1: @Composable () -> Unit = {}
        internal val lambda2: @Composable () -> Unit = {}
        /**
         * No size modifier is set here, so the Icon's default size applies, unlike the 22.dp close
         * icon in settings.
         */
        internal val lambda3: @Composable () -> Unit = { Icon(Icons.Default.Close, contentDescription = stringResource(R.string.button_close), tint = MaterialTheme.colorScheme.onSurfaceVariant) }
    }

}
