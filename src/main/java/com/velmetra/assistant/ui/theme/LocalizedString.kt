/*
 * Wraps stringResource with a read of LocalLanguage so callers recompose when LanguageProvider
 * publishes a new language, logging each lookup by resource entry name.
 */
package com.velmetra.assistant.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.velmetra.assistant.utils.AppLogger

/**
 * 强制国际化字符串加载
 *
 * 使用此函数替代 stringResource() 以确保在语言切换时界面能够重组
 */
@Composable
fun localizedString(resId: Int): String {
    val language = LocalLanguage.current
    val context = LocalContext.current
    // The entry name serves only logging; an id with no entry falls back to a placeholder built
    // from the numeric id instead of failing the call.
    val resourceName = try {
        context.resources.getResourceEntryName(resId)
    } catch (e: Exception) {
        "unknown_$resId"
    }

    LaunchedEffect(language, resId) {
        AppLogger.d("LocalizedString", "📝 [localizedString] 重组: resourceName=$resourceName, currentLanguage=$language")
    }

    // The text comes from the context's current resources; the language read above only forces
    // recomposition and does not pick the locale.
    val value = stringResource(resId)

    AppLogger.d("LocalizedString", "📝 [localizedString] 返回值: resourceName=$resourceName, value=$value")

    return value
}
