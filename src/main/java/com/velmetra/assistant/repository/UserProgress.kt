/*
 * Holds a user's current and longest streak counts and an optional last-session time, defaulting
 * to zero and null.
 */
package com.velmetra.assistant.repository

data class UserProgress(
    val currentStreak: Int = 0,
    val longestStreak: Int = 0,
    val lastSessionDate: Long? = null,
)
