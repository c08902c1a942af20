/*
 * Collects session counts, streaks and weekly and monthly trend lists; every field defaults to
 * zero or empty.
 */
package com.velmetra.assistant.viewmodel

data class StatisticsData(
    val totalSessions: Int = 0,
    val weeklySessions: Int = 0,
    val monthlySessions: Int = 0,
    val currentStreak: Int = 0,
    val longestStreak: Int = 0,
    val weeklyTrend: List<Int> = emptyList(),
    val monthlyTrend: List<Int> = emptyList()
)
