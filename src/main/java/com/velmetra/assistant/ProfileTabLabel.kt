/*
 * Renders the profile tab's label text at 10sp and logs each recomposition with the current
 * language code.
 */
package com.velmetra.assistant

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.utils.AppLogger

/**
 * 个人中心 Tab 标签。
 */
class ProfileTabLabel(
    private val currentLanguageCode: String,
    private val tabProfileText: String
) {
    @Composable
    operator fun invoke() {
        // Logged on each recomposition, showing whether a language change reached this label.
        AppLogger.d("MainNavigation", "🏷️ [标签栏-个人中心] 重组 - currentLanguageCode=$currentLanguageCode, labelText=$tabProfileText")

        Text(
            text = tabProfileText,
            fontSize = 10.sp
        )
    }
}
