package com.velmetra.assistant.domain.model

/**
 * Represents the type of system template for built-in release flows.
 */
enum class SystemTemplateType {
    STANDARD,

    EMOTION_RELEASE,

    DESIRE_RELEASE;

    /**
     * Converts this enum to a storage string for database persistence.
     */
    fun toStorageString(): String {
        return when (this) {
            // These are the persisted values. Changing one makes existing stored rows read back as
            // null through fromString.
            STANDARD -> "standard"
            EMOTION_RELEASE -> "emotionRelease"
            DESIRE_RELEASE -> "desireRelease"
        }
    }

    companion object {
        /**
         * Converts a storage string back to a SystemTemplateType enum.
         */
        fun fromString(value: String?): SystemTemplateType? {
            // Matching is exact and case-sensitive, so "Standard" gives null. Null input and
            // unknown strings also return null, and callers cannot tell the two apart.
            return when (value) {
                "standard" -> STANDARD
                "emotionRelease" -> EMOTION_RELEASE
                "desireRelease" -> DESIRE_RELEASE
                else -> null
            }
        }
    }
}
