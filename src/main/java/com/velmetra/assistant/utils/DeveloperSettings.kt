/*
 * Stores developer tuning values in the private SharedPreferences file "developer_settings". These
 * are the release counts needed per level (default 100) and per title (default 400), plus a
 * developer-mode flag (default false). Each getter returns the default until its setter has
 * written a value. Writes use apply, which updates the in-memory preferences at once and saves to
 * disk in the background.
 */
package com.velmetra.assistant.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * 开发者设置管理器
 * 用于管理开发者调试选项
 */
object DeveloperSettings {
    
    private const val PREF_NAME = "developer_settings"
    private const val KEY_RELEASES_PER_TITLE = "releases_per_title"
    private const val KEY_RELEASES_PER_LEVEL = "releases_per_level"
    private const val KEY_DEV_MODE_ENABLED = "dev_mode_enabled"
    
    // 默认值
    private const val DEFAULT_RELEASES_PER_TITLE = 400
    private const val DEFAULT_RELEASES_PER_LEVEL = 100
    
    /**
     * Android caches SharedPreferences by name, so opening them on every call still hands back the
     * same instance.
     */
    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }
    
    /**
     * 获取每个等级所需的释放次数
     */
    fun getReleasesPerLevel(context: Context): Int {
        return getPrefs(context).getInt(KEY_RELEASES_PER_LEVEL, DEFAULT_RELEASES_PER_LEVEL)
    }
    
    /**
     * 设置每个等级所需的释放次数
     */
    fun setReleasesPerLevel(context: Context, count: Int) {
        // Any Int is stored as given, including zero or negative values, because no range is
        // checked here.
        getPrefs(context).edit().putInt(KEY_RELEASES_PER_LEVEL, count).apply()
    }
    
    /**
     * 获取每个称号所需的释放次数
     */
    fun getReleasesPerTitle(context: Context): Int {
        return getPrefs(context).getInt(KEY_RELEASES_PER_TITLE, DEFAULT_RELEASES_PER_TITLE)
    }
    
    /**
     * 设置每个称号所需的释放次数
     */
    fun setReleasesPerTitle(context: Context, count: Int) {
        getPrefs(context).edit().putInt(KEY_RELEASES_PER_TITLE, count).apply()
    }
    
    /**
     * 检查开发者模式是否启用
     */
    fun isDevModeEnabled(context: Context): Boolean {
        return getPrefs(context).getBoolean(KEY_DEV_MODE_ENABLED, false)
    }
    
    /**
     * 设置开发者模式启用状态
     */
    fun setDevModeEnabled(context: Context, enabled: Boolean) {
        // Saves only the flag; the two release counts are left as they are.
        getPrefs(context).edit().putBoolean(KEY_DEV_MODE_ENABLED, enabled).apply()
    }
    
    /**
     * 重置为默认值
     */
    fun resetToDefaults(context: Context) {
        // Restores only the two release counts, so the developer-mode flag keeps its current value
        // after a reset.
        getPrefs(context).edit().apply {
            putInt(KEY_RELEASES_PER_LEVEL, DEFAULT_RELEASES_PER_LEVEL)
            putInt(KEY_RELEASES_PER_TITLE, DEFAULT_RELEASES_PER_TITLE)
            apply()
        }
    }
}
