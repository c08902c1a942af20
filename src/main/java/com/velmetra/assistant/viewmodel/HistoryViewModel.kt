/*
 * Loads release histories from the repository in pages of ten, converts each stored entity and its
 * sessions to domain models, and exposes the shown list as a StateFlow. loadInitialHistories and
 * loadMoreHistories each read one snapshot of the repository flow, while observeHistories keeps
 * collecting it and rebuilds every page shown so far on each emission; init starts both.
 * currentPage is the state they share: load-more advances it, the initial load resets it, and the
 * observer reads it to decide how many items to keep. Deletion removes the item from the list at
 * once and reloads the first page if the repository call throws.
 */
package com.velmetra.assistant.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmetra.assistant.data.dao.ReleaseSessionDao
import com.velmetra.assistant.data.entity.ReleaseHistoryEntity
import com.velmetra.assistant.data.entity.ReleaseSessionEntity
import com.velmetra.assistant.models.DesireType
import com.velmetra.assistant.models.ReleaseAnswerHistory
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.models.ReleaseSessionHistory
import com.velmetra.assistant.repository.ReleaseRepository
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.utils.ErrorHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Extension to convert ReleaseHistoryEntity to domain model
 */
suspend fun ReleaseHistoryEntity.toDomain(sessionDao: ReleaseSessionDao): ReleaseHistory {
    // Runs one session query per history, so mapping a page of ten histories makes ten DAO calls;
    // the Long timestamps are read as milliseconds by Date.
    val sessions = sessionDao.getSessionsByHistoryId(this.id).map { it.toDomain() }
    return ReleaseHistory(
        id = this.id,
        goal = this.goal,
        createdAt = Date(this.createdAt),
        updatedAt = Date(this.updatedAt),
        sessions = sessions,
        cachedLastReleaseDate = Date(this.lastReleaseDate),
        isCompleted = this.isCompleted
    )
}

/**
 * Extension to convert ReleaseSessionEntity to domain model
 */
private fun ReleaseSessionEntity.toDomain(): ReleaseSessionHistory {
    val canWelcome = this.canWelcome
    val canLet = this.canLet
    val willLet = this.willLet
    // Only the exact string NOW counts as true; any other value, including a different letter
    // case, gives false.
    val whenWillLet = this.whenWillLet == "NOW"
    // These two answers are not read from the entity and are always recorded as true.
    val realizeRelease = true
    val letItGoCompletely = true
    val feelsBetter = this.feelsBetter

    // One answer per question, in order
    val booleanAnswers = listOf(canWelcome, canLet, willLet, whenWillLet, realizeRelease, letItGoCompletely, feelsBetter)
    // Answers are labelled Question 1 to Question 7 by position and all share the session's
    // creation time.
    val answerHistoryList = booleanAnswers.mapIndexed { index, answer ->
        ReleaseAnswerHistory(
            questionText = "Question ${index + 1}",
            answer = answer,
            answeredAt = Date(this.createdAt)
        )
    }

    return ReleaseSessionHistory(
        id = this.id,
        emotion = this.emotion,
        desireType = if (this.desireType.isBlank()) null else try {
            // Reached only for a non-blank value; a name DesireType does not define throws
            // IllegalArgumentException, which is caught so the session gets a null desire type
            // instead of failing the whole conversion.
            DesireType.valueOf(this.desireType)
        } catch (e: IllegalArgumentException) {
            null
        },
        answers = answerHistoryList,
        completedAt = Date(this.createdAt),
        isCompleted = true
    )
}

class HistoryViewModel(
    private val releaseRepository: ReleaseRepository,
    private val sessionDao: ReleaseSessionDao
) : ViewModel() {
    private val historyRepository = releaseRepository

    private val _displayedHistories = MutableStateFlow<List<ReleaseHistory>>(emptyList())
    val displayedHistories: StateFlow<List<ReleaseHistory>> = _displayedHistories.asStateFlow()

    // 加载状态
    private val _isLoadingMore = MutableStateFlow(false)
    val isLoadingMore: StateFlow<Boolean> = _isLoadingMore.asStateFlow()

    // 分页参数
    private val pageSize = 10
    /**
     * Zero-based index of the last page shown; the observer keeps up to (currentPage + 1) *
     * pageSize items.
     */
    private var currentPage = 0

    /**
     * Both calls launch coroutines, so the one-off initial load and the observer's first emission
     * each write the list.
     */
    init {
        loadInitialHistories()
        observeHistories()
    }

    private fun observeHistories() {
        viewModelScope.launch {
            // ✅ 使用 try-catch 确保监听器不崩溃
            try {
                // Every emission, including the first, reloads as many pages as are already
                // shown, keeping currentPage. Collection lasts until viewModelScope is cancelled.
                historyRepository.getAllHistories().collect { histories ->
                    // 每次数据流发出新值时，重新加载分页数据
                    _displayedHistories.value = histories
                        .take((currentPage + 1) * pageSize)
                        .map { it.toDomain(sessionDao) }
                }
            } catch (e: Exception) {
                // An exception ends collection, so the list stops following repository changes for
                // the rest of this view model's life.
                ErrorHandler.logWarning("观察历史记录失败: ${e.message}")
            }
        }
    }

    /**
     * 删除历史记录
     */
    suspend fun deleteHistory(history: ReleaseHistory) {
        try {
            AppLogger.d("ReleasePractice",
                "release practice [ViewModel] 🗑️ 开始删除历史记录 - id: ${history.id}, goal: ${history.goal}")
            AppLogger.d("ReleasePractice",
                "release practice [ViewModel] 📊 删除前历史记录数量: ${_displayedHistories.value.size}")

            // 乐观更新：立即从本地列表中移除
            _displayedHistories.value = _displayedHistories.value.filter { it.id != history.id }
            AppLogger.d("ReleasePractice",
                "release practice [ViewModel] 🔄 乐观更新：从UI列表移除，当前数量: ${_displayedHistories.value.size}")

            // 从数据库删除
            historyRepository.deleteHistory(history.id)
            AppLogger.d("ReleasePractice",
                "release practice [ViewModel] ✅ 删除操作完成")
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice",
                "release practice [ViewModel] ❌ 删除历史记录失败: ${e.message}", e)
            // Recovery reloads only the first page and resets currentPage, so items added by
            // earlier load-more calls are dropped until loaded again.
            loadInitialHistories()
            ErrorHandler.logWarning("Failed to delete history: ${e.message}")
        }
    }

    /**
     * 根据ID获取历史记录
     */
    suspend fun getHistoryById(id: String): ReleaseHistory? {
        return try {
            // Returns null both when no history has this id and when the lookup or conversion
            // throws.
            historyRepository.getHistoryById(id)?.toDomain(sessionDao)
        } catch (e: Exception) {
            ErrorHandler.logWarning("Failed to get history by id: ${e.message}")
            null
        }
    }

    /**
     * 加载初始历史记录（分页）
     */
    fun loadInitialHistories() {
        viewModelScope.launch {
            try {
                // Resetting the page also makes observeHistories keep a single page on its next
                // emission.
                currentPage = 0
                val allHistories = historyRepository.getAllHistories().first()
                val initialList = allHistories
                    .take(pageSize)
                    .map { it.toDomain(sessionDao) }
                _displayedHistories.value = initialList
            } catch (e: Exception) {
                ErrorHandler.logWarning("Failed to load initial histories: ${e.message}")
            }
        }
    }

    /**
     * 加载更多历史记录（分页）
     */
    fun loadMoreHistories() {
        // Checked before launching so a call made while a load runs returns at once; the flag is
        // cleared in finally.
        if (_isLoadingMore.value) {
            return
        }

        viewModelScope.launch {
            try {
                _isLoadingMore.value = true

                val allHistories = historyRepository.getAllHistories().first()
                val totalSize = allHistories.size
                val currentSize = _displayedHistories.value.size

                // Example with 25 histories: with ten shown, currentPage 0 becomes 1 and items 10
                // to 19 are appended; the next call appends 20 to 24 with minOf capping the end; a
                // further call finds 25 shown and does nothing.
                if (currentSize < totalSize) {
                    delay(500)

                    currentPage++
                    val startIndex = currentPage * pageSize
                    val endIndex = minOf(startIndex + pageSize, totalSize)

                    if (startIndex >= totalSize) {
                        return@launch
                    }

                    val nextPage = allHistories
                        .subList(startIndex, endIndex)
                        .map { it.toDomain(sessionDao) }

                    // The new page goes after the items already shown.
                    _displayedHistories.value = _displayedHistories.value + nextPage
                }
            } catch (e: Exception) {
                AppLogger.e("ReleasePractice",
                    "release practice [ViewModel] 加载更多历史记录失败", e)
                ErrorHandler.logWarning("Failed to load more histories: ${e.message}")
            } finally {
                _isLoadingMore.value = false
            }
        }
    }
    /**
     * 切换完成状态
     */
    suspend fun toggleCompleted(historyId: String, isCompleted: Boolean) {
        try {
            // The shown list is not changed here, and failures are only logged, not reported to
            // the caller.
            historyRepository.updateCompleted(historyId, isCompleted)
            AppLogger.d("HistoryVM", "✅ 更新完成状态: id=$historyId, isCompleted=$isCompleted")

        } catch (e: Exception) {
            ErrorHandler.logWarning("Failed to toggle completed: ${e.message}")
        }
    }

    /**
     * 更新目标（根据目标文本查找并更新）
     */
    suspend fun updateGoal(oldGoal: String, newGoal: String): Boolean {
        return try {
            val allHistories = historyRepository.getAllHistories().first()
            // Matches by exact goal text and updates only the first history found; others with the
            // same goal stay unchanged.
            val historyToUpdate = allHistories.find { it.goal == oldGoal }

            if (historyToUpdate != null) {
                val updatedHistory = historyToUpdate.copy(goal = newGoal)
                val result = historyRepository.updateHistory(updatedHistory)
                // False covers a failed Result, a missing match and any exception alike.
                result.isSuccess
            } else {
                ErrorHandler.logWarning("No history found with goal: $oldGoal")
                false
            }
        } catch (e: Exception) {
            ErrorHandler.logWarning("Failed to update goal: ${e.message}")
            false
        }
    }
}
