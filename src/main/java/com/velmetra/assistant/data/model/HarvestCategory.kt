/*
 * Maps stored category strings to enum constants by exact match, returning null for unknown
 * strings.
 */
package com.velmetra.assistant.data.model

enum class HarvestCategory(val value: String) {
    GOAL("goal"),
    EVENT("event");

    companion object {
        fun fromString(value: String): HarvestCategory? {
            return values().find { it.value == value }
        }
    }
}
