/*
 * Draws one theme option as a vertically centered row: a 20dp tinted icon, a 12dp gap and a
 * localized label. Both when expressions must cover every ThemeMode constant, so adding a constant
 * stops compilation until it has an icon and a string.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Brightness6
import androidx.compose.material.icons.filled.NightsStay
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.theme.localizedString
import com.velmetra.assistant.utils.ThemeMode

@Composable
internal fun ThemeModeRowContent(mode: ThemeMode) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The null content description marks the icon as decorative, so the label text alone
        // describes the option to accessibility services. The icon's tint comes from the mode
        // itself.
        Icon(
            imageVector = when (mode) {
                ThemeMode.LIGHT -> Icons.Default.WbSunny
                ThemeMode.DARK -> Icons.Default.NightsStay
                ThemeMode.SYSTEM -> Icons.Default.Brightness6
            },
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = mode.iconColor,
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = localizedString(
                when (mode) {
                    ThemeMode.LIGHT -> R.string.theme_light
                    ThemeMode.DARK -> R.string.theme_dark
                    ThemeMode.SYSTEM -> R.string.theme_system
                },
            ))
    }
}
