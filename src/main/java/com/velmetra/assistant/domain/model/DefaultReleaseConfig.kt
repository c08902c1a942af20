package com.velmetra.assistant.domain.model

/**
 * Configuration for default release behavior
 */
data class DefaultReleaseConfig(
    val defaultFlowId: String? = null,
    val defaultFlowName: String? = null,
    val showCompletionPage: Boolean = true,
    val negativeOptionBehavior: NegativeOptionBehavior = NegativeOptionBehavior.NONE,
    val negativeJumpToStep: Int = 0,
    val showReleaseInfoToast: Boolean = true
)
