/*
 * Wraps AchievementDao so callers read achievements as flows of AchievementData and unlock them by
 * string id. Reads pass each list or row the DAO emits through toAchievementData, so every later
 * database change reaches collectors already converted. Threshold-based unlocking goes through
 * checkAndUnlockAchievements, which routes each hit through checkAndUnlock so that an achievement
 * already unlocked keeps its first timestamp. Counting today's sessions uses the Calendar of the
 * device's default time zone.
 */
package com.velmetra.assistant.repository

import com.velmetra.assistant.data.dao.AchievementDao
import com.velmetra.assistant.data.entity.AchievementData
import com.velmetra.assistant.data.entity.toAchievementData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * 成就系统仓库
 */
class AchievementRepository(
    private val achievementDao: AchievementDao
) {
    
    /**
     * 获取所有成就
     */
    fun getAllAchievements(): Flow<List<AchievementData>> {
        // The outer map runs on every emission from the DAO and converts the whole list each time
        // the underlying data changes.
        return achievementDao.getAllAchievements().map { achievements ->
            achievements.map { it.toAchievementData() }
        }
    }
    
    /**
     * 获取已解锁成就
     */
    fun getUnlockedAchievements(): Flow<List<AchievementData>> {
        return achievementDao.getUnlockedAchievements().map { achievements ->
            achievements.map { it.toAchievementData() }
        }
    }
    
    /**
     * 获取未解锁成就
     */
    fun getLockedAchievements(): Flow<List<AchievementData>> {
        return achievementDao.getLockedAchievements().map { achievements ->
            achievements.map { it.toAchievementData() }
        }
    }
    
    /**
     * 获取成就统计
     */
    fun getUnlockedCount(): Flow<Int> {
        return achievementDao.getUnlockedCount()
    }
    
    fun getTotalCount(): Flow<Int> {
        return achievementDao.getTotalCount()
    }
    
    /**
     * 根据ID获取成就
     */
    fun getAchievementById(id: String): Flow<AchievementData?> {
        // A missing row stays null instead of failing, so collectors have to handle an id with no
        // achievement.
        return achievementDao.getAchievementById(id).map { it?.toAchievementData() }
    }
    
    /**
     * 初始化预设成就
     */
    suspend fun initializeAchievements() {
        // 目前不执行任何操作
    }
    
    /**
     * 解锁成就
     */
    suspend fun unlockAchievement(achievementId: String) {
        // The time is taken here in epoch milliseconds; this method writes without checking the
        // current state, so calling it directly on an unlocked achievement hands the DAO a new
        // time.
        val unlockedAt = System.currentTimeMillis()
        achievementDao.unlockAchievement(achievementId, unlockedAt)
    }
    
    /**
     * 检查并解锁成就
     */
    suspend fun checkAndUnlockAchievements(
        totalSessions: Int,
        currentStreak: Int,
        sessionDates: List<Long>
    ): List<String> {
        // Ids are added in check order and only when checkAndUnlock reports a fresh unlock; for
        // example, totalSessions 50, a streak of 7, fewer than five sessions today and nothing
        // unlocked yet gives first_release, streak_7, total_50.
        val newlyUnlocked = mutableListOf<String>()
        
        // 检查总会话数成就
        if (totalSessions >= 1) {
            val achievement = achievementDao.getAchievementById("first_release")
            if (checkAndUnlock("first_release")) newlyUnlocked.add("first_release")
        }
        
        // 检查连续天数成就
        if (currentStreak >= 7) {
            if (checkAndUnlock("streak_7")) newlyUnlocked.add("streak_7")
        }
        
        // 检查每日会话数成就
        val todaySessionCount = checkDailySessionCount(sessionDates)
        if (todaySessionCount >= 5) {
            if (checkAndUnlock("daily_5")) newlyUnlocked.add("daily_5")
        }
        
        // 检查累计成就
        if (totalSessions >= 50) {
            if (checkAndUnlock("total_50")) newlyUnlocked.add("total_50")
        }
        
        // A streak of 30 also passes the streak_7 check above, so one call can return both ids.
        if (currentStreak >= 30) {
            if (checkAndUnlock("streak_30")) newlyUnlocked.add("streak_30")
        }
        
        return newlyUnlocked
    }
    
    private fun checkDailySessionCount(timestamps: List<Long>): Int {
        val today = java.util.Calendar.getInstance()
        today.timeInMillis
        // Today's day and year must be read before the count, because the loop overwrites this
        // same Calendar with each timestamp.
        val todayDayOfYear = today.get(java.util.Calendar.DAY_OF_YEAR)
        val todayYear = today.get(java.util.Calendar.YEAR)
        
        // 复用同一个 Calendar 实例统计今天的会话数
        return timestamps.count { timestamp ->
            today.timeInMillis = timestamp
            val dayOfYear = today.get(java.util.Calendar.DAY_OF_YEAR)
            val year = today.get(java.util.Calendar.YEAR)
            // Both fields must match: a timestamp from the same calendar day last year has the
            // same DAY_OF_YEAR but a different YEAR, so it is not counted.
            dayOfYear == todayDayOfYear && year == todayYear
        }
    }
    
    /**
     * Reports true when the achievement was not unlocked yet and the DAO call returns without
     * throwing; an achievement already unlocked keeps its unlock time and is reported as false. Any
     * Exception is swallowed and reported as false, so one failed id does not stop the later checks.
     */
    private suspend fun checkAndUnlock(achievementId: String): Boolean {
        return try {
            if (achievementDao.getAchievementById(achievementId).first()?.isUnlocked == true) return false
            unlockAchievement(achievementId)
            true
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * 重置所有成就
     */
    suspend fun resetAllAchievements() {
        achievementDao.resetAllAchievements()
    }
    
    /**
     * 删除所有成就
     */
    suspend fun deleteAllAchievements() {
        achievementDao.deleteAllAchievements()
    }
}
