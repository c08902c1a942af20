/*
 * Holds composable lambdas for a release settings sheet: a title, a back arrow icon and a done
 * label. Each is a mutable static field, and its text is resolved from string resources each time
 * it composes, so it follows the current locale.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R

internal object ComposableSingletonsReleaseSettingsSheet {

    /**
     * The title is set at 17 sp SemiBold, the style that doneButton also uses, so the two read as
     * a matching pair.
     */
    @JvmField
    internal var title: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.release_settings_title),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * The arrow comes from the auto-mirrored icon set, so it flips in right-to-left layouts, and
     * its content description is a localized back label.
     */
    @JvmField
    internal var backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.common_back)
        )
    }

    /**
     * The RowScope receiver fits row-based slots such as button content; 17 sp SemiBold keeps it
     * matched to the title.
     */
    @JvmField
    internal var doneButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.common_done),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
