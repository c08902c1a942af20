/*
 * Backs a settings screen. Theme mode and version check state come straight from shared manager
 * singletons, while language, haptic and dialog flags live in this view model's own state flows.
 * Setters update the flow first and then persist or delegate, so observers see the change at once.
 * Version checks run in viewModelScope. onScreenAppear schedules a delayed automatic check unless
 * the flag from an earlier call is already set.
 */
package com.velmetra.assistant.viewmodel

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velmetra.assistant.utils.AppVersionManager
import com.velmetra.assistant.utils.LanguageManager
import com.velmetra.assistant.utils.LocalizationManager
import com.velmetra.assistant.utils.ThemeManager
import com.velmetra.assistant.utils.ThemeMode
import com.velmetra.assistant.utils.VersionCheckState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SettingsViewModel(private val context: Context) : ViewModel() {
    private val themeManager = ThemeManager.getInstance(context)
    private val versionManager = AppVersionManager.getInstance(context)

    /**
     * Taken directly from ThemeManager, so changes made through that manager elsewhere also reach
     * this flow.
     */
    val currentThemeMode: StateFlow<ThemeMode> = themeManager.currentMode

    /**
     * Read once at construction; later updates come only from switchLanguage.
     */
    private val _currentLanguage = MutableStateFlow(LanguageManager.getCurrentLanguage(context))
    val currentLanguage: StateFlow<String> = _currentLanguage.asStateFlow()

    // Haptic feedback settings
    private val hapticPrefs: SharedPreferences = context.getSharedPreferences("haptic_settings", Context.MODE_PRIVATE)
    /**
     * Defaults to enabled when nothing is stored under haptic_enabled.
     */
    private val _isHapticEnabled = MutableStateFlow(hapticPrefs.getBoolean("haptic_enabled", true))
    val isHapticEnabled: StateFlow<Boolean> = _isHapticEnabled.asStateFlow()

    val appVersion: String
        get() = versionManager.getCurrentVersion()
    val versionCheckState: StateFlow<VersionCheckState> = versionManager.checkState

    private val _isOfferCodeAvailable = MutableStateFlow(false)
    val isOfferCodeAvailable: StateFlow<Boolean> = _isOfferCodeAvailable.asStateFlow()

    private val _showTechnicalSupport = MutableStateFlow(false)
    val showTechnicalSupport: StateFlow<Boolean> = _showTechnicalSupport.asStateFlow()

    private val _showDisclaimer = MutableStateFlow(false)
    val showDisclaimer: StateFlow<Boolean> = _showDisclaimer.asStateFlow()

    private var hasAutoCheckedVersionThisLaunch = false

    fun setTheme(mode: ThemeMode) {
        themeManager.setTheme(mode)
    }

    fun switchLanguage(languageCode: String) {
        LocalizationManager.switchLanguage(context, languageCode)
        _currentLanguage.value = languageCode
    }

    fun setHapticEnabled(enabled: Boolean) {
        _isHapticEnabled.value = enabled
        // apply writes asynchronously; the flow above is already updated, so the UI does not wait
        // on disk.
        hapticPrefs.edit().putBoolean("haptic_enabled", enabled).apply()
    }

    /**
     * force is passed through to the version manager; the launched coroutine is cancelled along
     * with the view model.
     */
    fun checkVersion(force: Boolean = false) {
        viewModelScope.launch {
            versionManager.checkVersion(force)
        }
    }

    fun presentOfferCodeRedemption() {
        // Intentionally does nothing.
    }

    fun showTechnicalSupportDialog() {
        _showTechnicalSupport.value = true
    }

    fun hideTechnicalSupportDialog() {
        _showTechnicalSupport.value = false
    }

    fun showDisclaimerDialog() {
        _showDisclaimer.value = true
    }

    fun hideDisclaimerDialog() {
        _showDisclaimer.value = false
    }

    fun onScreenAppear() {
        if (!hasAutoCheckedVersionThisLaunch) {
            viewModelScope.launch {
                // Waits 500 ms first; if the view model is cleared during this wait, neither the
                // check nor the flag update happens.
                kotlinx.coroutines.delay(500)
                checkVersion(force = false)
                hasAutoCheckedVersionThisLaunch = true
            }
        }
    }
}
