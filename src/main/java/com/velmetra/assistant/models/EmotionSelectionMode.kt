/*
 * Keeps the chosen emotion selection mode as its string value in private shared preferences and
 * reads it back through fromValue.
 */
package com.velmetra.assistant.models

import android.content.Context

/**
 * 情绪选择方式，保存在 SharedPreferences 中
 * - CONFIGURED：已配置情绪
 * - CHART：情绪图表
 */
enum class EmotionSelectionMode(val value: String) {
    CONFIGURED("configured"),
    CHART("chart");

    companion object {
        private const val PREFS_KEY = "emotionSelectionMode"

        /**
         * An unknown or stale stored string falls back to CONFIGURED instead of failing.
         */
        fun fromValue(value: String): EmotionSelectionMode =
            entries.firstOrNull { it.value == value } ?: CONFIGURED

        fun load(context: Context): EmotionSelectionMode {
            val prefs = context.getSharedPreferences("sedona_prefs", Context.MODE_PRIVATE)
            return fromValue(prefs.getString(PREFS_KEY, CONFIGURED.value) ?: CONFIGURED.value)
        }

        fun save(context: Context, mode: EmotionSelectionMode) {
            // apply writes asynchronously, so the call returns before the value reaches disk.
            context.getSharedPreferences("sedona_prefs", Context.MODE_PRIVATE)
                .edit()
                .putString(PREFS_KEY, mode.value)
                .apply()
        }
    }
}
