/*
 * Back-arrow icon with no contentDescription, so accessibility services skip it and any spoken
 * label must come from elsewhere.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// 戻るボタンのアイコン
@Composable
internal fun IntroBackIcon() {
    Icon(Icons.Default.ArrowBack, contentDescription = null)
}
