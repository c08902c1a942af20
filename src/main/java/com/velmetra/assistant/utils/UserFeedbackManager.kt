/*
 * Holds the feedback that screens should show, exposed as StateFlows for the UI to collect: at
 * most one toast, one snackbar and one loading indicator. Each show call replaces whatever message
 * was pending in its slot rather than queueing. Clearing a slot back to null is left to the
 * caller, through clearToast, clearSnackbar or clearAll. showError, showSuccess, showInfo and
 * showWarning all funnel into showToast with a different ToastType.
 */
package com.velmetra.assistant.utils

import com.velmetra.assistant.ui.components.ToastType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 用户反馈管理器
 * 负责管理 Toast、Snackbar 和加载状态的显示
 */
object UserFeedbackManager {

    // Toast 反馈
    private val _toastMessage = MutableStateFlow<FeedbackMessage?>(null)
    /**
     * Null means no toast pending; a new showToast overwrites an unconsumed one.
     */
    val toastMessage: StateFlow<FeedbackMessage?> = _toastMessage.asStateFlow()

    // Snackbar 反馈
    private val _snackbarMessage = MutableStateFlow<FeedbackMessage?>(null)
    val snackbarMessage: StateFlow<FeedbackMessage?> = _snackbarMessage.asStateFlow()

    // 加载状态
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Empty string means the indicator has no caption.
     */
    private val _loadingMessage = MutableStateFlow("")
    val loadingMessage: StateFlow<String> = _loadingMessage.asStateFlow()

    /**
     * 清除所有反馈
     */
    fun clearAll() {
        // Resets all three slots to their idle values: null, null, and not loading with an empty
        // caption.
        clearToast()
        clearSnackbar()
        hideLoading()
    }

    /**
     * 清除 Snackbar
     */
    fun clearSnackbar() {
        _snackbarMessage.value = null
    }

    /**
     * 清除 Toast
     */
    fun clearToast() {
        _toastMessage.value = null
    }

    /**
     * 隐藏加载状态
     */
    fun hideLoading() {
        ErrorHandler.logDebug("UserFeedbackManager.hideLoading() called")
        // Not reference-counted: one call ends loading even after several showLoading calls.
        _isLoading.value = false
        _loadingMessage.value = ""
        ErrorHandler.logDebug("Loading state updated: isLoading=${_isLoading.value}")
    }

    /**
     * 显示错误反馈
     */
    fun showError(message: String) {
        ErrorHandler.logDebug("UserFeedbackManager.showError() called with message: $message")
        showToast(message, ToastType.ERROR)
        ErrorHandler.logDebug("Error toast set: ${_toastMessage.value}")
    }

    /**
     * 显示带重试功能的错误反馈
     */
    fun showErrorWithRetry(
        message: String,
        retryLabel: String = "",
        onRetry: () -> Unit
    ) {
        // An empty retryLabel becomes a null actionLabel, so the snackbar carries onRetry without
        // a button label.
        showSnackbar(
            message = message,
            type = ToastType.ERROR,
            actionLabel = retryLabel.takeIf { it.isNotEmpty() },
            action = onRetry
        )
    }

    /**
     * 显示信息反馈
     */
    fun showInfo(message: String) {
        showToast(message, ToastType.INFO)
    }

    /**
     * 显示加载状态
     */
    fun showLoading(message: String = "") {
        ErrorHandler.logDebug("UserFeedbackManager.showLoading() called with message: $message")
        // A second call while loading only replaces the caption.
        _isLoading.value = true
        _loadingMessage.value = message
        ErrorHandler.logDebug("Loading state updated: isLoading=${_isLoading.value}, message=${_loadingMessage.value}")
    }

    /**
     * 显示 Snackbar（带操作按钮）
     */
    fun showSnackbar(
        message: String,
        type: ToastType = ToastType.INFO,
        actionLabel: String? = null,
        action: (() -> Unit)? = null,
    ) {
        // Replaces any pending snackbar, including its action callback.
        _snackbarMessage.value = FeedbackMessage(
            message = message,
            type = type,
            actionLabel = actionLabel,
            onAction = action
        )
        ErrorHandler.logDebug("Snackbar: $message")
    }

    /**
     * 显示成功反馈
     */
    fun showSuccess(message: String) {
        ErrorHandler.logDebug("UserFeedbackManager.showSuccess() called with message: $message")
        showToast(message, ToastType.SUCCESS)
        ErrorHandler.logDebug("Success toast set: ${_toastMessage.value}")
    }

    /**
     * 显示 Toast 消息
     */
    fun showToast(message: String, type: ToastType = ToastType.INFO) {
        // Toasts carry no action or label, only text and type.
        _toastMessage.value = FeedbackMessage(
            message = message,
            type = type
        )
        ErrorHandler.logDebug("Toast: $message")
    }

    /**
     * 显示警告反馈
     */
    fun showWarning(message: String) {
        showToast(message, ToastType.WARNING)
    }

}
