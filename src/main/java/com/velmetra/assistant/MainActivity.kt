/*
 * Sets up the app's single screen: it applies the stored language at each stage of activity
 * startup and then builds the Compose UI from a theme mode that can change while it runs. The
 * language string from LanguageManager goes into the base context, then into any override
 * configuration, and is applied again before super.onCreate, so resources resolve in that language
 * before any UI is built. In setContent, the theme mode becomes Compose state, so a change in
 * ThemeManager recomposes the tree with the matching dark or light theme.
 */
package com.velmetra.assistant

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.velmetra.assistant.ui.theme.LanguageProvider
import com.velmetra.assistant.ui.theme.VelmeTraAssistantTheme
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.utils.LanguageManager
import com.velmetra.assistant.utils.LocalizationManager
import com.velmetra.assistant.utils.ThemeManager
import com.velmetra.assistant.utils.ThemeMode
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * The override configuration must be set before resources are first read, so the locale has to
     * be placed on it before the super call below.
     */
    override fun applyOverrideConfiguration(configuration: Configuration?) {
        configuration?.let {
            AppLogger.d(
                "ReleasePractice",
                "release practice [MainActivity] applyOverrideConfiguration 被调用"
            )
            // 确保 Configuration 使用正确的 Locale
            val currentLanguage = LanguageManager.getCurrentLanguage(this@MainActivity)
            // Only "en" maps to Locale.US; "zh" and any other value, such as "fr", fall back to
            // Simplified Chinese.
            val locale = when (currentLanguage) {
                "zh" -> Locale.SIMPLIFIED_CHINESE
                "en" -> Locale.US
                else -> Locale.SIMPLIFIED_CHINESE
            }
            // This changes the passed-in configuration object in place, so the super call applies
            // the locale that was just chosen.
            it.setLocale(locale)
            AppLogger.d("ReleasePractice", "release practice [MainActivity] 设置 Locale: $locale")
        }
        // This still runs when configuration is null; only the locale step is skipped.
        super.applyOverrideConfiguration(configuration)
    }

    override fun attachBaseContext(newBase: Context) {
        // 在 Activity context 创建时应用语言设置
        AppLogger.d("ReleasePractice", "release practice [MainActivity] attachBaseContext 开始")
        // newBase is used here because the activity's own context does not exist until
        // super.attachBaseContext returns.
        val currentLanguage = LanguageManager.getCurrentLanguage(newBase)
        AppLogger.d(
            "ReleasePractice",
            "release practice [MainActivity] 获取到的语言: $currentLanguage"
        )
        val contextWithLanguage =
            LanguageManager.createContextWithLanguage(newBase, currentLanguage)
        // Everything the activity resolves later, including resources, goes through this
        // language-wrapped context.
        super.attachBaseContext(contextWithLanguage)
        AppLogger.d("ReleasePractice", "release practice [MainActivity] attachBaseContext 完成")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 在 onCreate 最开始重新应用语言设置，确保语言正确
        val currentLanguage = LanguageManager.getCurrentLanguage(this)
        AppLogger.d("MainActivity", "🚀 [MainActivity] onCreate 开始")
        AppLogger.d("MainActivity", "🚀 [MainActivity] 当前语言: $currentLanguage")
        AppLogger.d(
            "ReleasePractice",
            "release practice [MainActivity] onCreate 开始，重新应用语言: $currentLanguage"
        )
        // This runs before super.onCreate so that any views or resources created during superclass
        // setup see the language already applied.
        LanguageManager.applyLanguage(this, currentLanguage)

        // 确保 LocalizationManager 使用正确的语言
        AppLogger.d("MainActivity", "🚀 [MainActivity] 初始化 LocalizationManager")
        // This must come after applyLanguage, so LocalizationManager starts up under the language
        // just applied.
        LocalizationManager.initialize(this)
        AppLogger.d("MainActivity", "🚀 [MainActivity] LocalizationManager 初始化完成")

        super.onCreate(savedInstanceState)
        AppLogger.d("ReleasePractice", "release practice [MainActivity] Activity 创建")
        AppLogger.d(
            "ReleasePractice",
            "release practice [MainActivity] 当前 Locale: ${resources.configuration.locales[0]}"
        )

        // 使用 setContent，但确保主题正确应用
        setContent {
            AppLogger.d("MainActivity", "🎨 [MainActivity] setContent 开始渲染")
            AppLogger.d("ReleasePractice", "release practice [MainActivity] 🎨 setContent 开始渲染")
            
            // 以 Compose 状态的形式收集当前主题模式
            val themeManager = ThemeManager.getInstance(this@MainActivity)
            // collectAsState with no initial value takes the StateFlow's current value, and each
            // new emission triggers recomposition of this block.
            val currentThemeMode by themeManager.currentMode.collectAsState()
            
            // 根据主题模式决定是否使用深色主题
            val darkTheme = when (currentThemeMode) {
                ThemeMode.LIGHT -> false
                ThemeMode.DARK -> true
                // SYSTEM follows the device night-mode setting, which is read again on each
                // recomposition.
                ThemeMode.SYSTEM -> isSystemInDarkTheme()
            }
            
            AppLogger.d(
                "MainActivity",
                "🎨 [MainActivity] 当前主题模式: $currentThemeMode, 深色主题: $darkTheme"
            )
            AppLogger.d(
                "ReleasePractice",
                "release practice [MainActivity] 当前主题模式: $currentThemeMode, 使用深色主题: $darkTheme"
            )

            AppLogger.d("MainActivity", "🎨 [MainActivity] 创建 LanguageProvider")
            // LanguageProvider wraps the theme, so anything it supplies is available to the whole
            // navigation tree.
            LanguageProvider {
                AppLogger.d("MainActivity", "🎨 [MainActivity] LanguageProvider 内部开始渲染")
                VelmeTraAssistantTheme(
                    darkTheme = darkTheme
                ) {
                    // A surface container using the 'background' color from the theme
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colorScheme.background
                    ) {
                        // The root navigation fills the themed background surface.
                        MainNavigation()
                    }
                }
            }
        }
    }
}
