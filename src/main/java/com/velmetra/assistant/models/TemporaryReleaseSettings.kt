package com.velmetra.assistant.models

import com.velmetra.assistant.domain.model.NegativeOptionBehavior

/**
 * Settings for a temporary release.
 */
data class TemporaryReleaseSettings(
    /**
     * Optional reference to an existing template.
     */
    val templateID: String? = null,

    /**
     * Name of the template.
     */
    val templateName: String? = null,

    /**
     * Whether to show the completion page after release.
     */
    val showCompletionPage: Boolean = true,

    /**
     * The negative option behavior for this temp release.
     */
    val negativeOptionBehavior: NegativeOptionBehavior = NegativeOptionBehavior.NONE,

    /**
     * Step to jump to when user answers No.
     */
    val negativeJumpToStep: Int = 0,

    /**
     * Whether to show the release info toast after completion. Defaults to true.
     */
    val showReleaseInfoToast: Boolean = true
) {
    companion object {
        /**
         * Create default temporary release settings.
         */
        fun createDefault(): TemporaryReleaseSettings {
            // Every field takes its constructor default: no template, completion page and release
            // info toast both shown, negative behavior NONE and jump step 0.
            return TemporaryReleaseSettings()
        }
    }
}
