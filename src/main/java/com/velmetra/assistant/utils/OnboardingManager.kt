/*
 * Keeps first-run onboarding and privacy-policy consent as observable StateFlows, mirrored into
 * the "onboarding_prefs" SharedPreferences file. init must run first, because it assigns prefs and
 * loads the stored flags. Every method that touches prefs throws
 * UninitializedPropertyAccessException before then. The expected sequence is:
 * checkAndShowPrivacyPolicy raises the dialog, acceptPrivacyPolicy stores consent and chains into
 * checkAndShowOnboarding, and completeOnboarding stores completion and hides the onboarding
 * screen.
 */
package com.velmetra.assistant.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Date

/**
 * 引导流程管理器
 * 负责管理应用的首次使用体验引导流程
 */
object OnboardingManager {

    /**
     * Assigned only in init; lateinit, so any read before init throws.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * In-memory copy of the stored completion flag; stays false until init loads it.
     */
    private val _hasCompletedOnboarding = MutableStateFlow(false)
    val hasCompletedOnboarding: StateFlow<Boolean> = _hasCompletedOnboarding.asStateFlow()

    /**
     * Never persisted: after a restart it is false until checkAndShowOnboarding or resetOnboarding
     * raises it.
     */
    private val _showOnboarding = MutableStateFlow(false)
    val showOnboarding: StateFlow<Boolean> = _showOnboarding.asStateFlow()

    private val _skippedOnboarding = MutableStateFlow(false)
    val skippedOnboarding: StateFlow<Boolean> = _skippedOnboarding.asStateFlow()

    // 隐私政策接受状态
    private val _hasAcceptedPrivacyPolicy = MutableStateFlow(false)
    val hasAcceptedPrivacyPolicy: StateFlow<Boolean> = _hasAcceptedPrivacyPolicy.asStateFlow()

    /**
     * Dialog visibility lives only in memory, unlike the stored consent flag.
     */
    private val _showPrivacyPolicyDialog = MutableStateFlow(false)
    val showPrivacyPolicyDialog: StateFlow<Boolean> = _showPrivacyPolicyDialog.asStateFlow()

    /**
     * Updates the flows before the async prefs write, then chains into the onboarding check, so a
     * user who has not finished onboarding sees it right after accepting.
     */
    fun acceptPrivacyPolicy() {
        _hasAcceptedPrivacyPolicy.value = true
        _showPrivacyPolicyDialog.value = false
        prefs.edit().apply {
            putBoolean("privacyPolicyAccepted", true)
            apply()
        }
        AppLogger.i("OnboardingManager", "用户已同意隐私政策")
        // 同意隐私政策后继续检查是否需要显示引导
        checkAndShowOnboarding()
    }

    /**
     * Only ever raises the flag; hiding is left to completeOnboarding.
     */
    fun checkAndShowOnboarding() {
        // 检查是否需要显示引导流程
        if (checkFirstLaunch()) {
            _showOnboarding.value = true
            AppLogger.i("OnboardingManager", "显示首次启动引导")
        }
    }

    /**
     * Reads the in-memory value, so it relies on init having loaded the stored consent; otherwise
     * it always shows the dialog.
     */
    fun checkAndShowPrivacyPolicy() {
        // 检查隐私政策同意状态
        if (!_hasAcceptedPrivacyPolicy.value) {
            _showPrivacyPolicyDialog.value = true
            AppLogger.i("OnboardingManager", "显示隐私政策弹窗")
        }
    }

    /**
     * True whenever onboarding isn't completed, however many launches have happened.
     */
    fun checkFirstLaunch(): Boolean {
        val isFirstLaunch = !_hasCompletedOnboarding.value
        AppLogger.i("OnboardingManager", "检查首次启动: $isFirstLaunch")
        return isFirstLaunch
    }

    /**
     * Each call overwrites the stored skipped flag and refreshes the completion timestamp.
     */
    fun completeOnboarding(skipped: Boolean = false) {
        AppLogger.i("OnboardingManager", "completeOnboarding 开始 - 当前 showOnboarding: ${_showOnboarding.value}, hasCompletedOnboarding: ${_hasCompletedOnboarding.value}")
        
        _hasCompletedOnboarding.value = true
        _skippedOnboarding.value = skipped

        prefs.edit().apply {
            putBoolean("hasCompletedOnboarding", true)
            putBoolean("skippedOnboarding", skipped)
            putLong("onboardingCompletedDate", System.currentTimeMillis())
            apply()
        }
        
        // 关闭引导界面
        _showOnboarding.value = false

        AppLogger.i("OnboardingManager", "引导流程完成 - 跳过: $skipped, showOnboarding 已设置为: ${_showOnboarding.value}")
    }

    /**
     * Leaves privacyPolicyAccepted untouched, so consent survives a reset; onboarding is hidden,
     * not re-shown.
     */
    fun fullReset() {
        // 完整重置引导状态
        _hasCompletedOnboarding.value = false
        _skippedOnboarding.value = false
        _showOnboarding.value = false

        prefs.edit().apply {
            remove("hasCompletedOnboarding")
            remove("skippedOnboarding")
            remove("onboardingCompletedDate")
            apply()
        }

        AppLogger.i("OnboardingManager", "引导状态已完全重置")
    }

    /**
     * Read from prefs on every access; 0 is the missing-key default, so after fullReset removes
     * the key this returns null.
     */
    val onboardingCompletedDate: Date?
        get() {
            val timestamp = prefs.getLong("onboardingCompletedDate", 0)
            return if (timestamp > 0) Date(timestamp) else null
        }

    /**
     * Calling again reloads all three flags from disk, overwriting in-memory values;
     * showOnboarding and the dialog flag are not touched.
     */
    fun init(context: Context) {
        prefs = context.getSharedPreferences("onboarding_prefs", Context.MODE_PRIVATE)
        _hasCompletedOnboarding.value = prefs.getBoolean("hasCompletedOnboarding", false)
        _skippedOnboarding.value = prefs.getBoolean("skippedOnboarding", false)
        _hasAcceptedPrivacyPolicy.value = prefs.getBoolean("privacyPolicyAccepted", false)
        AppLogger.i("OnboardingManager", "初始化 - 已完成引导: ${_hasCompletedOnboarding.value}, 已跳过: ${_skippedOnboarding.value}, 已同意隐私政策: ${_hasAcceptedPrivacyPolicy.value}")
    }

    /**
     * Nothing is stored and the dialog flag stays set, so the next checkAndShowPrivacyPolicy shows
     * the dialog again.
     */
    fun rejectPrivacyPolicy(activity: Activity) {
        AppLogger.i("OnboardingManager", "用户拒绝隐私政策，退出应用")
        // 关闭当前 Activity，退出应用
        activity.finish()
    }

    /**
     * 重置引导流程状态，用于重新体验引导
     */
    fun resetOnboarding() {
        // Leaves completion state and prefs alone; StateFlow conflates, so a collector may see
        // only the final true.
        _showOnboarding.value = false
        // 重置后重新显示引导流程
        _showOnboarding.value = true
        AppLogger.i("OnboardingManager", "重新体验引导流程")
    }
}
