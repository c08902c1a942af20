/*
 * Keeps the profile screen's state as StateFlows, filled by three long-running collectors started
 * from init: user progress, the full session list from the DAO, and the total count, which drives
 * the current achievement. Each session list is mapped to id and timestamp. updateStatistics then
 * derives from it the total, this week's and this month's counts, 7- and 30-day per-day trends,
 * the current and longest day streaks and the distinct release days, all in the device's time
 * zone. The public actions (delete, refresh, repair, reset, set total) run in viewModelScope and
 * report through isLoading, errorMessage and UserFeedbackManager. _totalReleases is written by
 * several of these paths, and the last write is the one that counts.
 */
package com.velmetra.assistant.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmetra.assistant.R
import com.velmetra.assistant.data.dao.ReleaseSessionDao
import com.velmetra.assistant.data.entity.AchievementData
import com.velmetra.assistant.data.entity.UserProgressData
import com.velmetra.assistant.models.AchievementManager
import com.velmetra.assistant.models.ReleaseSessionData
import com.velmetra.assistant.models.SedonaAppError
import com.velmetra.assistant.models.UserAchievement
import com.velmetra.assistant.repository.HistoryRepository
import com.velmetra.assistant.repository.ProgressRepository
import com.velmetra.assistant.repository.ReleaseRepository
import com.velmetra.assistant.utils.ErrorHandler
import com.velmetra.assistant.utils.UserFeedbackManager
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val releaseRepository: ReleaseRepository,
    private val progressRepository: ProgressRepository,
    private val historyRepository: HistoryRepository,
    private val sessionDao: ReleaseSessionDao,
    private val context: Context
) : ViewModel() {
    
    // 用户进度状态
    private val _userProgress = MutableStateFlow<UserProgressData?>(null)
    val userProgress: StateFlow<UserProgressData?> = _userProgress.asStateFlow()
    
    // 统计数据状态
    private val _statistics = MutableStateFlow(StatisticsData())
    /**
     * Replaced as a whole by updateStatistics and reset to default values by resetAllData.
     */
    val statistics: StateFlow<StatisticsData> = _statistics.asStateFlow()
    
    // 最近会话列表
    private val _recentSessions = MutableStateFlow<List<ReleaseSessionData>>(emptyList())
    /**
     * Holds the first five entries of the session list, in the order the DAO emits it; refreshData
     * fills it the same way.
     */
    val recentSessions: StateFlow<List<ReleaseSessionData>> = _recentSessions.asStateFlow()
    
    // 释放日期列表
    private val _releaseDates = MutableStateFlow<List<Long>>(emptyList())
    /**
     * Holds one epoch-millisecond timestamp per distinct local day that has a session, newest
     * first. For each day it is the time of the first such session in the list.
     */
    val releaseDates: StateFlow<List<Long>> = _releaseDates.asStateFlow()
    
    // 总释放次数（基于数据库统计）
    private val _totalReleases = MutableStateFlow(0)
    /**
     * Set to the list size by updateStatistics, to the repository count by refreshData and
     * repairStatistics, to 0 by resetAllData and to any value by setTotalReleases. Whichever write
     * comes last is what the achievement collector sees.
     */
    val totalReleases: StateFlow<Int> = _totalReleases.asStateFlow()
    
    // 当前成就
    private val _currentAchievement = MutableStateFlow<UserAchievement?>(null)
    val currentAchievement: StateFlow<UserAchievement?> = _currentAchievement.asStateFlow()
    
    // 成就列表
    private val _achievements = MutableStateFlow<List<AchievementData>>(emptyList())
    val achievements: StateFlow<List<AchievementData>> = _achievements.asStateFlow()
    
    // 已解锁成就数量
    private val _unlockedAchievementCount = MutableStateFlow(0)
    val unlockedAchievementCount: StateFlow<Int> = _unlockedAchievementCount.asStateFlow()
    
    // 加载状态
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    
    // 错误信息
    private val _errorMessage = MutableStateFlow<String?>(null)
    /**
     * Carries success texts as well as failures: repair, reset and setting the total write here on
     * success. So clearError removes either kind.
     */
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()
    
    init {
        // 初始化用户进度
        viewModelScope.launch {
            // The first emitted progress is awaited and then discarded; the value shown comes from
            // the collector in observeData.
            progressRepository.getUserProgress().first()
        }
        // Starts the collectors. They run until viewModelScope is cancelled when the ViewModel is
        // cleared.
        observeData()
    }

    // 计算当前连续天数
    private fun calculateCurrentStreak(dates: List<Date>): Int {
        // Counts back day by day from today. The newest distinct day must be today or yesterday,
        // and each later one must be exactly one day before the previous match. Example: with
        // today as day 100, days 99, 98, 96 give 2 (99 passes because streak is still 0, then 98,
        // then 96 breaks). Days 97 and 96 give 0.
        if (dates.isEmpty()) return 0
        var streak = 0
        val todayCal = Calendar.getInstance()
        todayCal.time = Date()
        todayCal.set(Calendar.HOUR_OF_DAY, 0)
        todayCal.set(Calendar.MINUTE, 0)
        todayCal.set(Calendar.SECOND, 0)
        todayCal.set(Calendar.MILLISECOND, 0)
        // Today's local midnight as a day number, so it can be compared with the sessions' day
        // numbers.
        var expectedDate = localDay(todayCal.time)
        // 去重+排序，确保每天只计一次
        val uniqueDays = dates.distinctBy { localDay(it) }.sortedDescending()
        for (date in uniqueDays) {
            // The local day number, so it can be compared with expectedDate.
            val dayStart = localDay(date)
            // The yesterday case applies only to the first day, so a streak that hasn't been
            // extended today still counts.
            if (dayStart == expectedDate || (streak == 0 && dayStart == expectedDate - 1)) {
                streak++
                expectedDate = dayStart - 1
            } else {
                // The days are sorted newest first, so the first gap ends the streak.
                break
            }
        }
        return streak
    }

    // Day number in the device's time zone: the zone's offset at that moment is added before
    // dividing, so a day starts at local midnight.
    private fun localDay(date: Date) = (date.time + TimeZone.getDefault().getOffset(date.time)) / (1000 * 60 * 60 * 24)

    // 计算最长连续天数
    private fun calculateLongestStreak(dates: List<Date>): Int {
        // Walks the distinct days oldest first, tracking the current run of consecutive days and
        // the best run seen. Example: days 10, 11, 12, 14, 15 give runs of 3 and 2, so the result
        // is 3; a single day gives 1.
        if (dates.isEmpty()) return 0
        val sortedDates = dates.distinctBy { localDay(it) }.sortedBy { it.time }
        // Starts at 1 because any non-empty list has at least a one-day run.
        var maxStreak = 1
        var currentStreak = 1
        for (i in 1 until sortedDates.size) {
            val prev = localDay(sortedDates[i-1])
            val curr = localDay(sortedDates[i])
            // Only exactly one day apart extends the run. Anything else restarts it at 1.
            if (curr - prev == 1L) {
                currentStreak++
                maxStreak = maxOf(maxStreak, currentStreak)
            } else {
                currentStreak = 1
            }
        }
        return maxStreak
    }

    // 计算本月释放次数
    private fun calculateMonthlySessions(sessions: List<ReleaseSessionData>): Int {
        // Month and year are read from the current time before the same Calendar is reused for
        // each session. Both must match, so the same month in another year isn't counted.
        val cal = Calendar.getInstance()
        val currentMonth = cal.get(Calendar.MONTH)
        val currentYear = cal.get(Calendar.YEAR)
        return sessions.count {
            cal.time = it.timestamp
            cal.get(Calendar.MONTH) == currentMonth && cal.get(Calendar.YEAR) == currentYear
        }
    }

    // 计算月度趋势（最近30天，每天的释放次数）
    private fun calculateMonthlyTrend(sessions: List<ReleaseSessionData>): List<Int> {
        val cal = Calendar.getInstance()
        val today = cal.timeInMillis
        // Buckets every session by calendar day in the default time zone. The year in the key
        // keeps the same day number of two different years apart.
        val counts = mutableMapOf<Pair<Int, Int>, Int>() // (dayOfYear, year) -> count
        sessions.forEach {
            cal.time = it.timestamp
            val key = cal.get(Calendar.DAY_OF_YEAR) to cal.get(Calendar.YEAR)
            counts[key] = (counts[key] ?: 0) + 1
        }
        val trend = mutableListOf<Int>()
        // Looks up today and the 29 days before it, stepping back from the saved current time on
        // each pass. The reversal puts the oldest day first and today last, so there are always 30
        // entries, even with no sessions.
        for (i in 0..29) {
            cal.timeInMillis = today
            cal.add(Calendar.DAY_OF_YEAR, -i)
            val key = cal.get(Calendar.DAY_OF_YEAR) to cal.get(Calendar.YEAR)
            trend.add(counts[key] ?: 0)
        }
        return trend.reversed()
    }

    // 计算本周释放次数
    private fun calculateWeeklySessions(sessions: List<ReleaseSessionData>): Int {
        val cal = Calendar.getInstance()
        // Moves to the most recent Monday on or before today at 00:00. weekEnd below is today at
        // 23:59:59.999, and both ends are inclusive.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        // If the Monday that Calendar resolves falls after now, this steps back a week so the
        // start is never in the future.
        if (cal.timeInMillis > System.currentTimeMillis()) cal.add(Calendar.DAY_OF_YEAR, -7)
        val weekStart = cal.timeInMillis
        cal.timeInMillis = System.currentTimeMillis()
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        cal.set(Calendar.MILLISECOND, 999)
        val weekEnd = cal.timeInMillis
        // Example: on a Wednesday, sessions from Monday 00:00 through Wednesday 23:59:59.999
        // count, and later-dated ones fall outside the range.
        return sessions.count { it.timestamp.time in weekStart..weekEnd }
    }

    // 计算每周趋势（最近7天，每天的释放次数）
    private fun calculateWeeklyTrend(sessions: List<ReleaseSessionData>): List<Int> {
        val cal = Calendar.getInstance()
        val today = cal.timeInMillis
        // Uses the same bucketing as calculateMonthlyTrend, but over 7 days. The result has 7
        // entries, six days ago first and today last.
        val counts = mutableMapOf<Pair<Int, Int>, Int>() // (dayOfYear, year) -> count
        sessions.forEach {
            cal.time = it.timestamp
            val key = cal.get(Calendar.DAY_OF_YEAR) to cal.get(Calendar.YEAR)
            counts[key] = (counts[key] ?: 0) + 1
        }
        val trend = mutableListOf<Int>()
        for (i in 0..6) {
            cal.timeInMillis = today
            cal.add(Calendar.DAY_OF_YEAR, -i)
            val key = cal.get(Calendar.DAY_OF_YEAR) to cal.get(Calendar.YEAR)
            trend.add(counts[key] ?: 0)
        }
        return trend.reversed()
    }

    /**
     * 修复总释放次数类型检查
     */
    private fun fixTotalReleases() {
        try {
            viewModelScope.launch {
                try {
                    val total = releaseRepository.getTotalSessionCount()
                    _totalReleases.value = total
                    ErrorHandler.logDebug("已修复总释放次数类型，当前值: $total")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Three independent collectors. The third reacts to _totalReleases, so any write to it from
     * updateStatistics or the public actions recomputes the current achievement. StateFlow does
     * not re-emit an unchanged value.
     */
    private fun observeData() {
        // 观察用户进度
        viewModelScope.launch {
            // The cast turns any value that isn't a UserProgressData into null.
            progressRepository.getUserProgress().collect { progress ->
                _userProgress.value = progress as? UserProgressData
            }
        }
        // 观察会话历史
        viewModelScope.launch {
            // Each emitted list replaces the statistics and the recent list. updateStatistics also
            // sets _totalReleases to the list size, which feeds the third collector.
            sessionDao.getAllSessions().collect { sessions ->
                val sessionData = sessions.map { session ->
                    ReleaseSessionData(
                        id = session.id,
                        timestamp = Date(session.createdAt)
                    )
                }
                updateStatistics(sessionData)
                _recentSessions.value = sessionData.take(5)
            }
        }
        // 观察总释放次数并计算成就
        viewModelScope.launch {
            totalReleases.collect { total ->
                // 计算当前成就
                val achievement = AchievementManager.calculateAchievement(total, context)
                _currentAchievement.value = achievement
            }
        }
    }
    
    /**
     * Derives every statistic from the one list passed in, without reading any earlier state, and
     * writes _statistics, _totalReleases and _releaseDates together.
     */
    private fun updateStatistics(sessions: List<ReleaseSessionData>) {
        val totalReleases = sessions.size
        val weeklySessions = calculateWeeklySessions(sessions)
        val monthlySessions = calculateMonthlySessions(sessions)
        val weeklyTrend = calculateWeeklyTrend(sessions)
        val monthlyTrend = calculateMonthlyTrend(sessions)
        val rawDates = sessions.map { it.timestamp }
        // The dedup keeps the first session of each local day. The newest-first order is also what
        // releaseDates exposes.
        val uniqueDates = rawDates.distinctBy { localDay(it) }.sortedDescending()
        val currentStreakDays = calculateCurrentStreak(uniqueDates)
        val longestStreakDays = calculateLongestStreak(uniqueDates)
        _statistics.value = StatisticsData(
            totalSessions = totalReleases,
            weeklySessions = weeklySessions,
            monthlySessions = monthlySessions,
            currentStreak = currentStreakDays,
            longestStreak = longestStreakDays,
            weeklyTrend = weeklyTrend,
            monthlyTrend = monthlyTrend
        )
        _totalReleases.value = totalReleases
        _releaseDates.value = uniqueDates.map { it.time }
    }
    
    // 检查是否获得了新成就
    fun checkForNewAchievement(previousTotal: Int, currentTotal: Int): UserAchievement? {
        // Delegates to AchievementManager with both totals and the context; none of this
        // ViewModel's state changes.
        return AchievementManager.checkForNewAchievement(previousTotal, currentTotal, context)
    }
    
    // 清除错误信息
    fun clearError() {
        _errorMessage.value = null
    }

    // 删除指定会话
    fun deleteSession(sessionId: String) {
        viewModelScope.launch {
            try {
                UserFeedbackManager.showLoading(context.getString(R.string.loading_deleting))
                releaseRepository.deleteSession(sessionId)
                UserFeedbackManager.showSuccess(context.getString(R.string.success_session_deleted))
                ErrorHandler.logInfo("Session deleted: $sessionId")
            } catch (e: Exception) {
                // When the exception has no message, an empty detail is passed into the message.
                val error = SedonaAppError.DataSaveFailed(
                    context.getString(
                        R.string.error_delete_failed_detail,
                        e.message ?: ""
                    ),
                    e
                )
                _errorMessage.value = error.userMessage
                ErrorHandler.handleError(error)
                UserFeedbackManager.showErrorWithRetry(
                    error.userMessage,
                    context.getString(R.string.button_retry)
                ) {
                    // Retry launches a new delete with the same id, which shows its own loading
                    // and feedback.
                    deleteSession(sessionId)
                }
            } finally {
                // Runs whether the delete succeeded or failed, pairing with the showLoading above.
                UserFeedbackManager.hideLoading()
            }
        }
    }

    // 获取指定时间范围内的会话
    fun getSessionsForDateRange(startDate: Long, endDate: Long): Flow<List<ReleaseSessionData>> {
        val startTimestamp = startDate
        val endTimestamp = endDate
        
        // Both bounds are passed to the DAO unchanged. Each emitted list is mapped as in
        // observeData.
        return sessionDao.getSessionsBetween(startTimestamp, endTimestamp).map { sessions ->
            sessions.map { session ->
                ReleaseSessionData(
                    id = session.id,
                    timestamp = Date(session.createdAt)
                )
            }
        }
    }

    // 重新计算成就
    fun recalculateAchievement() {
        viewModelScope.launch {
            try {
                // Uses the total already held, without reloading the sessions or the repository
                // count.
                val total = totalReleases.value
                val achievement = AchievementManager.calculateAchievement(total, context)
                _currentAchievement.value = achievement
                
                UserFeedbackManager.showSuccess(context.getString(R.string.success_achievement_recalculated))
                ErrorHandler.logInfo("Achievement recalculated based on new parameters")
            } catch (e: Exception) {
                val error = SedonaAppError.DataLoadFailed(
                    context.getString(
                        R.string.error_recalculate_achievement_failed,
                        e.message ?: ""
                    ),
                    e
                )
                _errorMessage.value = error.userMessage
                ErrorHandler.handleError(error)
                UserFeedbackManager.showError(error.userMessage)
            }
        }
    }

    // 刷新数据
    fun refreshData() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // 重新获取数据
                val sessions = sessionDao.getAllSessions().first()
                val sessionData = sessions.map { session ->
                    ReleaseSessionData(
                        id = session.id,
                        timestamp = Date(session.createdAt)
                    )
                }
                
                updateStatistics(sessionData)
                _recentSessions.value = sessionData.take(5)
                
                // 刷新用户进度
                val progress = progressRepository.getUserProgress().first()
                // The same cast as in observeData: any other type becomes null.
                _userProgress.value = progress as? UserProgressData
                
                // 重新计算总释放次数
                val total = releaseRepository.getTotalSessionCount()
                // Replaces the list size that updateStatistics set just above with the repository
                // count, so the achievement collector may see two values in turn.
                _totalReleases.value = total
                
            } catch (e: Exception) {
                e.printStackTrace()
                _errorMessage.value = context.getString(R.string.error_refresh_failed_detail, e.message ?: "")
            } finally {
                _isLoading.value = false
            }
        }
    }

    // 修复统计数据
    fun repairStatistics() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // 修复所有统计数据
                val repairResult = releaseRepository.repairAllStatistics()
                // A failed Result is rethrown so the catch sets the failure message. A failure
                // that carries no exception gets a generic one.
                if (repairResult.isFailure) {
                    throw repairResult.exceptionOrNull() ?: Exception("修复统计数据失败")
                }
                
                // 重新计算总释放次数
                val total = releaseRepository.getTotalSessionCount()
                _totalReleases.value = total
                
                // 刷新数据
                refreshData()
                
                // refreshData above starts its own coroutine and isn't awaited, so this message is
                // set before its reload finishes.
                _errorMessage.value = context.getString(R.string.success_statistics_repaired)
            } catch (e: Exception) {
                e.printStackTrace()
                _errorMessage.value = context.getString(R.string.error_statistics_repair_failed)
            } finally {
                _isLoading.value = false
            }
        }
    }

    // 重置所有数据
    fun resetAllData() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // 删除所有数据
                releaseRepository.deleteAllData()
                // Repository data is cleared first. The in-memory state below is reset only if
                // both calls return without throwing.
                progressRepository.resetProgress()
                
                // 清空状态
                _totalReleases.value = 0
                _statistics.value = StatisticsData()
                _recentSessions.value = emptyList()
                _releaseDates.value = emptyList()
                // Resets progress to a default UserProgressData rather than null.
                _userProgress.value = UserProgressData()
                
                _errorMessage.value = context.getString(R.string.success_all_data_reset)
            } catch (e: Exception) {
                e.printStackTrace()
                _errorMessage.value = context.getString(R.string.error_reset_data_failed_detail, e.message ?: "")
            } finally {
                _isLoading.value = false
            }
        }
    }

    // 设置总释放次数
    fun setTotalReleases(newTotal: Int) {
        viewModelScope.launch {
            try {
                UserFeedbackManager.showLoading(context.getString(R.string.loading_saving))
                
                // Only the in-memory value changes; no repository is called here, and the next
                // updateStatistics or refreshData replaces it.
                _totalReleases.value = newTotal
                // 重新计算成就
                val achievement = AchievementManager.calculateAchievement(newTotal, context)
                _currentAchievement.value = achievement
                
                _errorMessage.value = context.getString(R.string.success_total_releases_set, newTotal)
                println("Total releases set to $newTotal")
            } catch (e: Exception) {
                val error = SedonaAppError.DataSaveFailed(
                    context.getString(R.string.error_set_total_releases_failed, e.message ?: ""),
                    e
                )
                _errorMessage.value = error.userMessage
                ErrorHandler.handleError(error)
                UserFeedbackManager.showError(error.userMessage)
            } finally {
                UserFeedbackManager.hideLoading()
            }
        }
    }
}
