/*
 * Maps the codes "zh" and "en" to Java locales and writes them into the process default locale and
 * into Android resource configurations. setLanguage saves the code under "selected_language" and
 * reconfigures the given context's resources in place, whereas createContextWithLanguage returns a
 * separate configured context. getCurrentLanguage prefers the saved code and otherwise derives one
 * from the default locale, which both apply methods overwrite.
 */
package com.velmetra.assistant.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

object LanguageManager {

    fun applyLanguage(context: Context, languageCode: String) {
        AppLogger.d("ReleasePractice", "release practice [Language] 开始应用语言: $languageCode")

        // Any other code falls back to Simplified Chinese, so "fr" yields zh_CN, not English.
        val locale = when (languageCode) {
            "zh" -> Locale.SIMPLIFIED_CHINESE
            "en" -> Locale.US
            else -> Locale.SIMPLIFIED_CHINESE
        }
        AppLogger.d("ReleasePractice", "release practice [Language] Locale: ${locale.language}_${locale.country}")

        // This also changes what getSystemLanguage later reports, since it reads the default
        // locale rather than the device setting.
        Locale.setDefault(locale)

        val resources = context.resources
        val configuration = Configuration(resources.configuration)

        configuration.setLocale(locale)

        // Mutates this Resources object in place, so string lookups through it pick up the new
        // locale straight away.
        resources.updateConfiguration(configuration, resources.displayMetrics)
        AppLogger.d("ReleasePractice", "release practice [Language] 语言应用完成")
    }

    fun createContextWithLanguage(context: Context, languageCode: String): Context {
        AppLogger.d("ReleasePractice", "release practice [Language] 为语言创建 Context: $languageCode")

        val locale = when (languageCode) {
            "zh" -> Locale.SIMPLIFIED_CHINESE
            "en" -> Locale.US
            else -> Locale.SIMPLIFIED_CHINESE
        }
        AppLogger.d("ReleasePractice", "release practice [Language] Locale: ${locale.language}_${locale.country}")

        Locale.setDefault(locale)

        val resources = context.resources
        val configuration = Configuration(resources.configuration)

        configuration.setLocale(locale)

        // The single-entry list drops any further preferred locales from the new configuration.
        val localeList = LocaleList(locale)
        // 再次确保 LocaleList 的默认值也被设置
        LocaleList.setDefault(localeList)
        configuration.setLocales(localeList)

        // createConfigurationContext 会创建一个新的 Context，其中所有的资源查询
        // 都会使用它自己的 Configuration
        val newContext = context.createConfigurationContext(configuration)
        AppLogger.d("ReleasePractice", "release practice [Language] Context 创建完成")
        return newContext
    }

    fun getCurrentLanguage(context: Context): String {
        val prefs = context.getSharedPreferences("language_settings", Context.MODE_PRIVATE)
        // A saved code wins; null means nothing is saved yet, and a zh_TW default locale then
        // yields "zh".
        val savedLanguage = prefs.getString("selected_language", null)
        val systemLanguage = getSystemLanguage()
        val finalLanguage = savedLanguage ?: systemLanguage
        AppLogger.d("ReleasePractice", "release practice [Language] 获取语言 - savedLanguage=$savedLanguage, systemLanguage=$systemLanguage, finalLanguage=$finalLanguage")
        return finalLanguage
    }

    fun setLanguage(context: Context, languageCode: String) {
        AppLogger.d("ReleasePractice", "release practice [Language] 开始设置语言: $languageCode")

        val prefs = context.getSharedPreferences("language_settings", Context.MODE_PRIVATE)
        val oldLanguage = prefs.getString("selected_language", null)
        // apply() writes to disk asynchronously, but the in-memory preferences already hold the
        // new code for the next getCurrentLanguage call.
        prefs.edit().putString("selected_language", languageCode).apply()
        AppLogger.d("ReleasePractice", "release practice [Language] 保存成功: $oldLanguage -> $languageCode")

        applyLanguage(context, languageCode)
        AppLogger.d("ReleasePractice", "release practice [Language] 语言设置完成")
    }

    fun restartActivity(activity: Activity) {
        AppLogger.d("ReleasePractice", "release practice [Language] 开始重启 Activity")
        // The same intent is reused, so the relaunched activity receives the original extras.
        val intent = activity.intent
        activity.finish()
        activity.startActivity(intent)
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        AppLogger.d("ReleasePractice", "release practice [Language] Activity 重启命令已发送")
    }

    private fun getSystemLanguage(): String {
        val locale = Locale.getDefault()
        return when {
            locale.language.startsWith("zh") -> "zh"
            else -> "en"
        }
    }
}
