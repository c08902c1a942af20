package com.velmetra.assistant.domain.model

/**
 * Defines how the app should handle a negative option in a release step.
 */
enum class NegativeOptionBehavior {
    NONE,
    PREVIOUS,
    SPECIFIC;

    /**
     * This empty companion lets extension functions be called as
     * NegativeOptionBehavior.someFunction().
     */
    companion object
}
