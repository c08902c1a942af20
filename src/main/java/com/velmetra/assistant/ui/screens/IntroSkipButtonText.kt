/*
 * Skip-button label read from a string resource; its RowScope receiver limits calls to Row
 * content, such as a Material Button's content lambda.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R

// スキップボタンのラベル
@Composable
internal fun RowScope.IntroSkipButtonText() {
    Text(stringResource(R.string.onboarding_skip_button))
}
