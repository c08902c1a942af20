/*
 * Holds the user's light, dark or system theme choice in a process-wide singleton, stored under
 * "theme_mode" in the "theme_settings" prefs. The current mode is exposed as a StateFlow.
 * shouldUseDarkTheme collects it inside composition and resolves SYSTEM against the device
 * setting.
 */
package com.velmetra.assistant.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 主题切换管理器
 * 使用 SharedPreferences 持久化用户的主题选择
 */
class ThemeManager private constructor(private val context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(
        "theme_settings",
        Context.MODE_PRIVATE
    )

    /**
     * Initializers run in declaration order, so prefs must stay above this line for loadThemeMode
     * to work.
     */
    private val _currentMode = MutableStateFlow(loadThemeMode())
    val currentMode: StateFlow<ThemeMode> = _currentMode.asStateFlow()

    companion object {
        @Volatile
        private var instance: ThemeManager? = null

        // Double-checked locking on the volatile field; keeps the application context, so no
        // passed Activity is retained.
        fun getInstance(context: Context): ThemeManager {
            return instance ?: synchronized(this) {
                instance ?: ThemeManager(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    /**
     * A missing key or an unknown stored id both resolve to SYSTEM.
     */
    private fun loadThemeMode(): ThemeMode {
        val value = prefs.getString("theme_mode", ThemeMode.SYSTEM.id)
        return ThemeMode.fromId(value ?: ThemeMode.SYSTEM.id)
    }

    /**
     * The flow updates immediately; apply() writes to disk asynchronously.
     */
    fun setTheme(mode: ThemeMode) {
        _currentMode.value = mode
        prefs.edit().putString("theme_mode", mode.id).apply()
    }

    @Composable
    fun shouldUseDarkTheme(): Boolean {
        // Collecting here makes the caller recompose whenever setTheme changes the mode.
        val mode = currentMode.collectAsState().value
        return when(mode) {
            ThemeMode.LIGHT -> false
            ThemeMode.DARK -> true
            ThemeMode.SYSTEM -> isSystemInDarkTheme()
        }
    }
}
