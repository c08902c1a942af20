/*
 * Renders the steps tab's label at 10sp and logs each recomposition with the current language
 * code.
 */
package com.velmetra.assistant

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.utils.AppLogger

/**
 * steps Tab 标签。
 */
class StepsTabLabel(
    private val currentLanguageCode: String,
    private val tabStepsText: String
) {
    @Composable
    operator fun invoke() {
        // Only the text is drawn; the language code is held just for this log line.
        AppLogger.d("MainNavigation", "🏷️ [标签栏-六步骤] 重组 - currentLanguageCode=$currentLanguageCode, labelText=$tabStepsText")

        Text(
            text = tabStepsText,
            fontSize = 10.sp
        )
    }
}
