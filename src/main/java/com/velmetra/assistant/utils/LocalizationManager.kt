/*
 * Publishes the app's language code as a StateFlow on top of LanguageManager's stored setting.
 * initialize must run first to replace the "zh" placeholder with the saved or locale-derived code.
 * switchLanguage saves and applies a new code through LanguageManager before publishing it.
 */
package com.velmetra.assistant.utils

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object LocalizationManager {

    /**
     * Until initialize runs, collectors see "zh" whatever the saved setting is.
     */
    private val _currentLanguage = MutableStateFlow(getInitialLanguage())

    val currentLanguage: StateFlow<String> = _currentLanguage.asStateFlow()

    private fun getInitialLanguage(): String {
        return "zh" // 临时默认值，稍后会被更新
    }

    /**
     * 初始化语言管理器
     *
     * @param context Context
     */
    fun initialize(context: Context) {
        val savedLanguage = LanguageManager.getCurrentLanguage(context)
        AppLogger.d("LocalizationManager", "🌍 [初始化] 开始初始化语言管理器")
        AppLogger.d("LocalizationManager", "🌍 [初始化] 从 LanguageManager 获取的语言: $savedLanguage")
        AppLogger.d("LocalizationManager", "🌍 [初始化] 当前 StateFlow 值（更新前）: ${_currentLanguage.value}")
        // StateFlow ignores an equal value, so collectors receive nothing when the saved code
        // already matches "zh".
        _currentLanguage.value = savedLanguage
        AppLogger.d("LocalizationManager", "🌍 [初始化] 当前 StateFlow 值（更新后）: ${_currentLanguage.value}")
        AppLogger.d("LocalizationManager", "🌍 [初始化] 初始化完成")
    }

    /**
     * 切换语言
     *
     * @param context Context
     * @param languageCode 目标语言代码
     */
    fun switchLanguage(
        context: Context,
        languageCode: String
    ) {
        AppLogger.d("LocalizationManager", "🔄 [切换语言] ========== 开始切换语言 ==========")

        // 1. 获取当前语言
        val currentLanguage = _currentLanguage.value
        AppLogger.d("LocalizationManager", "🔄 [切换语言] 当前语言: $currentLanguage")
        AppLogger.d("LocalizationManager", "🔄 [切换语言] 目标语言: $languageCode")

        // 2. 应用语言变化
        AppLogger.d("LocalizationManager", "🔄 [切换语言] 步骤1: 调用 LanguageManager.setLanguage()")
        // Saving and reconfiguring the passed context's resources happen before the StateFlow
        // update, so collectors reacting to the new code already read those resources in the new
        // locale.
        LanguageManager.setLanguage(context, languageCode)
        AppLogger.d("LocalizationManager", "🔄 [切换语言] 步骤1: LanguageManager.setLanguage() 完成")

        // 3. 更新语言状态
        AppLogger.d("LocalizationManager", "🔄 [切换语言] 步骤2: 更新 StateFlow（更新前值: ${_currentLanguage.value}）")
        _currentLanguage.value = languageCode
        AppLogger.d("LocalizationManager", "🔄 [切换语言] 步骤2: 更新 StateFlow（更新后值: ${_currentLanguage.value}）")
        // The count only reports active collectors; it does not wait for them to handle the new
        // value.
        AppLogger.d("LocalizationManager", "🔄 [切换语言] StateFlow 订阅者数量: ${_currentLanguage.subscriptionCount.value}")

        AppLogger.d("LocalizationManager", "🔄 [切换语言] ========== 语言切换完成 ==========")
    }
}
