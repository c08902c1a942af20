/*
 * Builds localized operation-result messages from string resources and passes them to
 * UserFeedbackManager, as a success toast, an error toast or an error snackbar with a retry
 * action.
 */
@file:JvmName("UserFeedbackManagerKt")

package com.velmetra.assistant.utils

import android.content.Context
import com.velmetra.assistant.R

// 便捷的操作结果反馈函数

fun showOperationSuccess(context: Context, operation: String) {
    UserFeedbackManager.showSuccess(
        context.getString(R.string.operation_success_format, operation)
    )
}

/**
 * With error null the shorter format is used; an empty error string still picks the detail format.
 */
fun showOperationError(context: Context, operation: String, error: String? = null) {
    val message = if (error != null) {
        context.getString(R.string.operation_failed_detail_format, operation, error)
    } else {
        context.getString(R.string.operation_failed_format, operation)
    }
    UserFeedbackManager.showError(message)
}

/**
 * The retry label comes from resources and is normally non-empty, so the snackbar gets its action
 * label.
 */
fun showOperationErrorWithRetry(context: Context, operation: String, onRetry: () -> Unit) {
    UserFeedbackManager.showErrorWithRetry(
        context.getString(R.string.operation_failed_retry_format, operation),
        context.getString(R.string.button_retry),
        onRetry
    )
}
