/*
 * Plays short vibrations at four strengths, and each one checks the "haptic_enabled" preference on
 * every call. The public methods pass a fallback duration and a predefined effect id to one
 * private helper. That helper picks the vibrator service by API level and logs any exception
 * instead of throwing it.
 */
package com.velmetra.assistant.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

object HapticFeedbackManager {

    fun isEnabled(context: Context): Boolean {
        // A missing key counts as enabled, so haptics stay on until false is written under
        // "haptic_enabled".
        val prefs = context.getSharedPreferences("haptic_settings", Context.MODE_PRIVATE)
        return prefs.getBoolean("haptic_enabled", true)
    }

    fun performLightFeedback(context: Context) {
        if (!isEnabled(context)) return
        vibrate(context, 20, VibrationEffect.EFFECT_TICK)
    }

    fun performMediumFeedback(context: Context) {
        if (!isEnabled(context)) return
        vibrate(context, 40, VibrationEffect.EFFECT_CLICK)
    }

    fun performHeavyFeedback(context: Context) {
        if (!isEnabled(context)) return
        vibrate(context, 60, VibrationEffect.EFFECT_HEAVY_CLICK)
    }

    fun performSelectionFeedback(context: Context) {
        if (!isEnabled(context)) return
        vibrate(context, 10, VibrationEffect.EFFECT_TICK)
    }

    /**
     * From Q onward only effect is used; durationMs matters only on older releases, where
     * selection, for example, gives a 10 ms one-shot at default amplitude.
     */
    private fun vibrate(context: Context, durationMs: Long, effect: Int) {
        try {
            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // A failed cast or an absent service leaves vibrator null, and the let block below
                // then skips vibrating without any error.
                val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
                vibratorManager?.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            }

            vibrator?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.vibrate(VibrationEffect.createPredefined(effect))
                } else {
                    @Suppress("DEPRECATION")
                    it.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE))
                }
            }
        } catch (e: Exception) {
            AppLogger.e("HapticFeedback", "震动反馈执行失败: ${e.message}")
        }
    }
}
