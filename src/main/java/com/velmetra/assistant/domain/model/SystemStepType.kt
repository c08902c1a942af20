package com.velmetra.assistant.domain.model

enum class SystemStepType {
    EMOTION,

    DESIRE;

    /**
     * Converts enum to string for storage in data layers.
     */
    fun toStorageString(): String =
        when (this) {
            // These strings must match the cases in fromString. Renaming a constant leaves the
            // stored value unchanged.
            EMOTION -> "emotion"
            DESIRE -> "desire"
        }

    /**
     * Null input and any unrecognized string both give null.
     */
    companion object {
        /**
         * Converts string back to enum.
         */
        fun fromString(value: String?): SystemStepType? =
            when (value) {
                "emotion" -> EMOTION
                "desire" -> DESIRE
                else -> null
            }
    }
}
