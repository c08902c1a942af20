/*
 * Bridges LocalizationManager's language flow into the Compose tree: LanguageProvider collects it
 * as state and publishes it through LocalLanguage, so composables reading LocalLanguage recompose
 * on a language change. Readers outside any provider get the default "zh".
 */
package com.velmetra.assistant.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue

import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.utils.LocalizationManager

/**
 * 当前语言 CompositionLocal
 */
val LocalLanguage = compositionLocalOf { "zh" }

/**
 * 国际化 Provider 包装器
 *
 * 在 Compose 树中提供当前语言，支持语言切换时重组
 */
@Composable
fun LanguageProvider(content: @Composable () -> Unit) {
    AppLogger.d("LanguageProvider", "🎨 [LanguageProvider] ========== LanguageProvider 重组开始 ==========")
    AppLogger.d("LanguageProvider", "🎨 [LanguageProvider] 准备 collectAsState...")
    // The subscription lasts while this call stays in composition, and each new emitted value
    // recomposes this function.
    val state by LocalizationManager.currentLanguage.collectAsState()

    AppLogger.d("LanguageProvider", "🎨 [LanguageProvider] collectAsState 完成，当前语言: ${state}")

    // Keyed on the language, this runs on first composition and again only when the value changes,
    // so the log marks real switches, not every recomposition.
    LaunchedEffect(state) {
        AppLogger.d("LanguageProvider", "🎯 [LanguageProvider] LaunchedEffect 触发 - 语言变化为: ${state}")
    }

    AppLogger.d("LanguageProvider", "🎨 [LanguageProvider] 准备 CompositionLocalProvider，提供语言: ${state}")

    // Content must run inside this block to see the new value; anything composed outside it reads
    // the enclosing or default language.
    CompositionLocalProvider(LocalLanguage provides state) {
        AppLogger.d("LanguageProvider", "🎨 [LanguageProvider] CompositionLocalProvider 内部，开始渲染 content")
        content()
    }

    AppLogger.d("LanguageProvider", "🎨 [LanguageProvider] ========== LanguageProvider 重组结束 ==========")
}
