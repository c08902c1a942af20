/*
 * Defines six desire kinds, maps each to dotted key strings for its name and description, and
 * parses kinds from emotion words or type names. Emotion parsing can only yield CONTROL, APPROVAL
 * or SECURITY.
 */
package com.velmetra.assistant.models

/**
 * 欲望类型
 */
enum class DesireType {
    CONTROL,
    APPROVAL,
    SECURITY,
    ONENESS,
    SEPARATION,
    NONE;

    val localizedName: String get() = when (this) {
        CONTROL -> "desire.control"
        APPROVAL -> "desire.approval"
        SECURITY -> "desire.security"
        ONENESS -> "desire.oneness"
        SEPARATION -> "desire.separation"
        NONE -> "desire.none"
    }

    val description: String get() = when (this) {
        CONTROL -> "desire.control.description"
        APPROVAL -> "desire.approval.description"
        SECURITY -> "desire.security.description"
        ONENESS -> "desire.oneness.description"
        SEPARATION -> "desire.separation.description"
        NONE -> ""
    }

    companion object {
        /**
         * The three kinds that fromEmotion can produce.
         */
        val coreTypes = listOf(CONTROL, APPROVAL, SECURITY)

        /**
         * Lowercases the text and checks the three lists for substrings in a fixed order, so the
         * first list that matches wins. For example, "angry and anxious" gives CONTROL. Text that
         * matches no list also gives CONTROL, never NONE.
         */
        fun fromEmotion(emotion: String): DesireType {
            val lower = emotion.lowercase()
            val controlEmotions = listOf("angry", "frustrated", "irritated", "annoyed", "impatient", "生气", "愤怒", "烦躁", "不耐烦", "恼火")
            val approvalEmotions = listOf("sad", "lonely", "rejected", "hurt", "disappointed", "悲伤", "孤独", "被拒绝", "受伤", "失望")
            val securityEmotions = listOf("anxious", "worried", "fearful", "scared", "nervous", "焦虑", "担心", "害怕", "恐惧", "紧张")

            return when {
                controlEmotions.any { lower.contains(it) } -> CONTROL
                approvalEmotions.any { lower.contains(it) } -> APPROVAL
                securityEmotions.any { lower.contains(it) } -> SECURITY
                else -> CONTROL
            }
        }

        /**
         * Matches English or Chinese names after trimming and lowercasing; any other input yields
         * null.
         */
        fun fromString(value: String): DesireType? {
            return when (value.lowercase().trim()) {
                "control", "控制" -> CONTROL
                "approval", "认可" -> APPROVAL
                "security", "安全" -> SECURITY
                "oneness", "合一" -> ONENESS
                "separation", "分离" -> SEPARATION
                "none", "无" -> NONE
                else -> try {
                    DesireType.valueOf(value.uppercase())
                } catch (_: Exception) { null }
            }
        }
    }
}
