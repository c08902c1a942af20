/*
 * Bundles a toast's text, type, optional action label and callback, and creation time in epoch
 * milliseconds.
 */
package com.velmetra.assistant.utils

import com.velmetra.assistant.ui.components.ToastType

data class FeedbackMessage(
    val message: String,
    val type: ToastType,
    val actionLabel: String? = null,
    val onAction: (() -> Unit)? = null,
    val timestamp: Long = System.currentTimeMillis()
)
