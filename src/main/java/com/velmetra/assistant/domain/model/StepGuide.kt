package com.velmetra.assistant.domain.model

import android.content.Context

/**
 * Onboarding step guide with localized text keys.
 * Supports multi-language by using string resources.
 */
data class StepGuide(
    val id: Int,
    val stepType: String,
    val titleKey: String,
    val explanationKey: String,
    val tipsKey: String,
    val examplesKey: String?
) {
    /**
     * Gets the localized explanation text.
     * Falls back to the key if string resource not found.
     */
    fun getExplanation(context: Context): String {
        // When no resource has this name, the raw key is returned. The screen then shows the key
        // text rather than failing.
        val resId = context.resources.getIdentifier(explanationKey, "string", context.packageName)
        return if (resId != 0) context.getString(resId) else explanationKey
    }

    /**
     * Gets the localized tips text.
     * Falls back to the key if string resource not found.
     */
    fun getTips(context: Context): String {
        val resId = context.resources.getIdentifier(tipsKey, "string", context.packageName)
        return if (resId != 0) context.getString(resId) else tipsKey
    }

    /**
     * Gets the localized examples text.
     * Returns null if examplesKey is null or string resource not found.
     */
    fun getExamples(context: Context): String? {
        // A null key returns before any lookup. Unlike explanation and tips, a missing resource
        // also yields null here, not the key.
        if (examplesKey == null) return null
        val resId = context.resources.getIdentifier(examplesKey, "string", context.packageName)
        return if (resId != 0) context.getString(resId) else null
    }
}
