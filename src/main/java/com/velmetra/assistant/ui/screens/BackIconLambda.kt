/*
 * Holds, in a reassignable property, a composable that draws the back arrow icon and labels it
 * with the localized back-button string.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R

// Navigation icon content for the about screen's top bar
internal class BackIconLambda {

    /**
     * The second argument is the icon's content description, which screen readers announce.
     */
    internal var lambda: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, stringResource(R.string.button_back))
    }
}
