package com.velmetra.assistant.domain.model

/**
 * Types of answers a guided release step can require
 */
enum class AnswerType {
    OPTIONS,           // User selects from predefined options
    TEXT_INPUT,        // User enters free text
    EMOTION_SELECTION, // User selects an emotion
    DESIRE_TYPE;       // User selects a desire type

    /**
     * Convert to string for database storage
     */
    fun toStorageString(): String {
        // These strings are what gets stored and must stay identical to the keys in fromString, or
        // stored steps will read back as OPTIONS.
        return when (this) {
            OPTIONS -> "options"
            TEXT_INPUT -> "textInput"
            EMOTION_SELECTION -> "emotionSelection"
            DESIRE_TYPE -> "desireType"
        }
    }

    companion object {
        /**
         * Parse from database storage string
         */
        fun fromString(value: String): AnswerType {
            // Matching is exact and case-sensitive. Any unknown, misspelled or differently cased
            // value falls back to OPTIONS instead of throwing.
            return when (value) {
                "options" -> OPTIONS
                "textInput" -> TEXT_INPUT
                "emotionSelection" -> EMOTION_SELECTION
                "desireType" -> DESIRE_TYPE
                else -> OPTIONS
            }
        }
    }
}
