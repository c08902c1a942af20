/*
 * Draws the localized settings title as plain text with a fixed size and weight.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.theme.localizedString

/**
 * Unlike the header lambdas it has no receiver, so it fits any composable slot that takes no
 * arguments.
 */
internal val SettingsTitleLambda: @Composable () -> Unit = {
    Text(
          text = localizedString(R.string.settings_title),
          fontSize = 17.sp,
          fontWeight = FontWeight.Medium
        )
}
