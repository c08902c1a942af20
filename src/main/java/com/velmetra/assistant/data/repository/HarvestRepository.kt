/*
 * Stores and reads harvest journal entries through the DAO. Each database entity is converted to
 * the domain model on the way out, and each model is converted back to an entity on the way in.
 * Queries return Flows or suspend results of mapped models, while writes return Result values that
 * carry a HarvestJournalError instead of throwing. An entry can also be built from a release
 * history looked up through HistoryRepository, whose sessions generateReleaseProcess summarizes
 * into localized text using the injected Context. Deletion only marks rows through the DAO's
 * soft-delete call.
 */
package com.velmetra.assistant.data.repository

import android.content.Context
import com.velmetra.assistant.R
import com.velmetra.assistant.data.dao.HarvestEntryDao
import com.velmetra.assistant.data.entity.HarvestEntryEntity
import com.velmetra.assistant.data.model.HarvestCategory
import com.velmetra.assistant.data.model.HarvestEntryData
import com.velmetra.assistant.data.model.HarvestLevel
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.repository.HistoryRepository
import com.velmetra.assistant.utils.AppLogger
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Harvest 领域实体 -> 领域模型
 */
private fun HarvestEntryEntity.toHarvestEntryData(): HarvestEntryData {
    // Level and category are stored as strings and are parsed back with fromString; a null stored
    // category stays null instead of being parsed.
    return HarvestEntryData(
        id = this.id,
        title = this.title,
        releaseProcess = this.releaseProcess,
        harvestContent = this.harvestContent,
        harvestLevel = HarvestLevel.fromString(this.harvestLevel),
        harvestCategory = this.harvestCategory
            ?.let { HarvestCategory.fromString(it) },
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        userID = this.userID,
        linkedHistoryID = this.linkedHistoryID
    )
}

/**
 * 收获本 Repository
 *
 * 提供收获本条目的 CRUD 操作
 */
class HarvestRepository(
    private val harvestEntryDao: HarvestEntryDao,
    private val historyRepository: HistoryRepository,
    private val context: Context
) {
    companion object {
        private const val TAG = "HarvestRepository"
    }

    // region Query

    /**
     * 获取所有有效收获条目
     */
    fun getAllEntries(): Flow<List<HarvestEntryData>> {
        // Each list the DAO flow emits is re-mapped in full, so collectors get a new model list
        // per emission.
        return harvestEntryDao.getAllEntries().map { entities ->
            entities.map { it.toHarvestEntryData() }
        }
    }

    /**
     * 按筛选条件获取收获条目
     */
    fun getEntriesFiltered(
        level: HarvestLevel? = null,
        category: HarvestCategory? = null
    ): Flow<List<HarvestEntryData>> {
        // One DAO query is chosen by which filters are set: for example, level NORMAL with no
        // category goes to getEntriesByLevel, and no filters at all falls back to getAllEntries.
        // The enum's value string is what reaches the DAO.
        val flow = when {
            level != null && category != null -> {
                harvestEntryDao.getEntriesByLevelAndCategory(level.value, category.value)
            }
            level != null -> harvestEntryDao.getEntriesByLevel(level.value)
            category != null -> harvestEntryDao.getEntriesByCategory(category.value)
            else -> harvestEntryDao.getAllEntries()
        }
        return flow.map { entities -> entities.map { it.toHarvestEntryData() } }
    }

    /**
     * 分页获取收获条目
     */
    suspend fun getEntriesPaged(offset: Int, limit: Int): List<HarvestEntryData> {
        // Offset and limit are passed to the DAO unchanged; this returns a one-shot list, not a
        // Flow.
        return harvestEntryDao.getEntriesPaged(offset, limit).map { it.toHarvestEntryData() }
    }

    /**
     * 按 ID 获取收获条目
     */
    suspend fun getEntryById(id: String): HarvestEntryData? {
        // An unknown id gives null rather than a failure.
        return harvestEntryDao.getEntryById(id)?.toHarvestEntryData()
    }

    // endregion

    // region Quick Add

    /**
     * 从单次释放记录快速添加到收获本
     *
     * @return the created HarvestEntryData on success
     */
    suspend fun quickAddToHarvest(historyId: String, historyRepository: HistoryRepository): Result<HarvestEntryData> {
        // This overload uses the repository passed in, not the injected one, and returns the
        // created model. An unknown history id fails with EntryNotFound before anything is
        // written.
        val history = historyRepository.getHistoryByIdSuspend(historyId)
        if (history == null) {
            return Result.failure(HarvestJournalError.EntryNotFound)
        }
        return createEntryFromRelease(history)
    }

    /**
     * 通过 HistoryRepository 获取释放历史记录
     */
    fun getHistoryById(historyId: String): ReleaseHistory? {
        return historyRepository.getHistoryById(historyId)
    }

    /**
     * 通过 HistoryRepository suspend 方法获取释放历史记录
     */
    suspend fun getHistoryByIdSuspend(historyId: String): ReleaseHistory? {
        return historyRepository.getHistoryByIdSuspend(historyId)
    }

    /**
     * 从释放历史创建收获条目
     */
    suspend fun createEntryFromRelease(
        history: ReleaseHistory,
        harvestContent: String? = null
    ): Result<HarvestEntryData> {
        // The summary text is built first so that it is stored with the new entry.
        val releaseProcess = generateReleaseProcess(history)
        // A fresh UUID is generated on each call, so adding the same history twice creates two
        // entries. The title is the history goal, the level starts at NORMAL with no category, and
        // linkedHistoryID points back to the source history.
        val entry = HarvestEntryData(
            id = UUID.randomUUID().toString(),
            title = history.goal,
            releaseProcess = releaseProcess,
            harvestContent = harvestContent ?: "",
            harvestLevel = HarvestLevel.NORMAL,
            harvestCategory = null,
            createdAt = Date(),
            updatedAt = Date(),
            userID = "",
            linkedHistoryID = history.id
        )
        // createEntry validates the title, so a blank goal makes this fail with InvalidTitle. On
        // success, the locally built entry is returned without re-reading it from the database.
        val result = createEntry(entry)
        return if (result.isSuccess) {
            AppLogger.i(TAG, "✅ 从释放历史创建收获记录成功: ${history.goal}")
            Result.success(entry)
        } else {
            AppLogger.e(TAG, "❌ 从释放历史创建收获记录失败")
            Result.failure(result.exceptionOrNull() ?: HarvestJournalError.SaveFailed)
        }
    }

    /**
     * 从单次释放记录创建
     */
    suspend fun quickAddToHarvest(historyId: String): Result<Unit> {
        // Unlike the overload above, this one reports only success or failure. Any exception
        // thrown during the lookup or the creation becomes SaveFailed.
        return try {
            val history = historyRepository.getHistoryByIdSuspend(historyId)
                ?: return Result.failure(HarvestJournalError.EntryNotFound)

            // A failed creation passes its own error through, for example InvalidTitle, rather
            // than replacing it with SaveFailed.
            val createResult = createEntryFromRelease(history)
            if (createResult.isSuccess) {
                Result.success(Unit)
            } else {
                Result.failure(createResult.exceptionOrNull() ?: HarvestJournalError.SaveFailed)
            }
        } catch (e: Exception) {
            AppLogger.e(TAG, "❌ 快速添加到收获本失败: ${e.message}")
            Result.failure(HarvestJournalError.SaveFailed)
        }
    }

    /**
     * 生成关联释放记录文本
     * 格式: 时间范围 + 释放次数 + 愿望类型统计 + 情绪
     */
    fun generateReleaseProcess(history: ReleaseHistory): String {
        // Both timestamps use the device's default locale and a 24-hour pattern with minute
        // precision.
        val formatter = java.text.SimpleDateFormat("yyyy/MM/dd HH:mm", java.util.Locale.getDefault())
        val startTime = formatter.format(history.createdAt)
        val endTime = formatter.format(history.lastReleaseDate)

        val parts = mutableListOf<String>()
        // The time range, from the history's creation to its last release, always comes first, and
        // all parts are joined with newlines at the end.
        parts.add("${context.getString(R.string.harvest_process_time_range)}: $startTime - $endTime")

        // 释放过程摘要
        parts.add(context.getString(R.string.harvest_process_release_count, history.totalSessions))

        // 关键信息：使用的愿望类型和情绪
        val desireTypes = history.sessions.mapNotNull { it.desireType }
        // Sessions without a desire type are dropped before counting, and groupBy keeps first-seen
        // order. Sessions typed CONTROL, SECURITY, CONTROL plus one untyped session give
        // CONTROL(2), SECURITY(1), shown with their localized names.
        val desireTypeCounts = desireTypes.groupBy { it }.mapValues { it.value.size }
        if (desireTypeCounts.isNotEmpty()) {
            val desireParts = desireTypeCounts.map { (type, count) ->
                val typeName = when (type) {
                    com.velmetra.assistant.models.DesireType.CONTROL -> context.getString(R.string.release_desire_control)
                    com.velmetra.assistant.models.DesireType.APPROVAL -> context.getString(R.string.release_desire_approval)
                    com.velmetra.assistant.models.DesireType.SECURITY -> context.getString(R.string.release_desire_security)
                    com.velmetra.assistant.models.DesireType.ONENESS -> context.getString(R.string.release_desire_oneness)
                    com.velmetra.assistant.models.DesireType.SEPARATION -> context.getString(R.string.release_desire_separation)
                    com.velmetra.assistant.models.DesireType.NONE -> context.getString(R.string.release_desire_none)
                }
                "$typeName($count)"
            }
            parts.add("${context.getString(R.string.harvest_process_desire_types)}: ${desireParts.joinToString(", ")}")
        }

        // Emotions are de-duplicated in session order and capped at five: sessions with emotions
        // a, b, a, c, d, e, f list a, b, c, d, e.
        val emotions = history.sessions.map { it.emotion }.distinct().take(5)
        // The desire and emotion parts are added only when there is something to show, so a
        // history with no sessions yields just the time range and count lines.
        if (emotions.isNotEmpty()) {
            parts.add("${context.getString(R.string.harvest_process_emotions)}: ${emotions.joinToString(", ")}")
        }

        return parts.joinToString("\n")
    }

    // endregion

    // region CRUD Operations

    /**
     * 创建收获条目
     */
    suspend fun createEntry(entry: HarvestEntryData): Result<Unit> {
        return try {
            // Trim 验证
            if (entry.title.trim().isEmpty()) {
                // A title made only of whitespace is rejected here, but the title saved below
                // keeps any surrounding spaces as given.
                return Result.failure(HarvestJournalError.InvalidTitle)
            }

            // On every insert, lastModified is set to now and isDeleted to false, while createdAt
            // and updatedAt come from the caller's model.
            val entity = HarvestEntryEntity(
                id = entry.id,
                title = entry.title,
                releaseProcess = entry.releaseProcess,
                harvestContent = entry.harvestContent,
                harvestLevel = entry.harvestLevel.value,
                harvestCategory = entry.harvestCategory?.value,
                createdAt = entry.createdAt,
                updatedAt = entry.updatedAt,
                lastModified = Date(),
                isDeleted = false,
                userID = entry.userID,
                linkedHistoryID = entry.linkedHistoryID
            )
            harvestEntryDao.insertEntry(entity)
            Result.success(Unit)
        } catch (e: Exception) {
            // Any exception from the DAO is reported as SaveFailed, and the original cause is not
            // kept.
            Result.failure(HarvestJournalError.SaveFailed)
        }
    }

    /**
     * 更新收获条目
     */
    suspend fun updateEntry(entry: HarvestEntryData): Result<Unit> {
        return try {
            // Trim 验证
            if (entry.title.trim().isEmpty()) {
                return Result.failure(HarvestJournalError.InvalidTitle)
            }

            // The stored row is read first so that fields not copied below, such as userID,
            // createdAt and the deleted flag, keep their stored values.
            val existing = harvestEntryDao.getEntryById(entry.id)
                ?: return Result.failure(HarvestJournalError.EntryNotFound)

            // updatedAt and lastModified are reset to now regardless of what the caller's model
            // holds.
            val updated = existing.copy(
                title = entry.title,
                releaseProcess = entry.releaseProcess,
                harvestContent = entry.harvestContent,
                harvestLevel = entry.harvestLevel.value,
                harvestCategory = entry.harvestCategory?.value,
                updatedAt = Date(),
                lastModified = Date(),
                linkedHistoryID = entry.linkedHistoryID
            )
            harvestEntryDao.updateEntry(updated)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(HarvestJournalError.SaveFailed)
        }
    }

    /**
     * 删除收获条目
     */
    suspend fun deleteEntry(id: String): Result<Unit> {
        return try {
            // Looking the entry up first turns an unknown id into EntryNotFound instead of calling
            // the DAO.
            val existing = harvestEntryDao.getEntryById(id)
                ?: return Result.failure(HarvestJournalError.EntryNotFound)

            // 软删除: 设置墓碑标记而非物理删除
            harvestEntryDao.softDeleteEntry(id, System.currentTimeMillis())
            Result.success(Unit)
        } catch (e: Exception) {
            // DAO exceptions map to DeleteFailed, which is separate from the SaveFailed used by
            // create and update.
            Result.failure(HarvestJournalError.DeleteFailed)
        }
    }

    // endregion
}
