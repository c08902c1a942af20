/*
 * Plain holder of session totals and streak counts, all zero or null by default.
 */
package com.velmetra.assistant.data.entity

import androidx.annotation.Keep

@Keep
data class UserProgressData(
    val totalSessions: Int = 0,
    val currentStreak: Int = 0,
    val longestStreak: Int = 0,
    val lastSessionDate: Long? = null
)
