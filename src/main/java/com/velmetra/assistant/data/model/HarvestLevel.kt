/*
 * Maps stored level strings to enum constants by exact match, falling back to NORMAL for any
 * unrecognized string.
 */
package com.velmetra.assistant.data.model

enum class HarvestLevel(val value: String) {
    NORMAL("normal"),
    GREAT("great"),
    MIRACLE("miracle");

    companion object {
        fun fromString(value: String): HarvestLevel {
            return values().find { it.value == value } ?: NORMAL
        }
    }
}
