/*
 * Holds the record for one release goal: its id, timestamps, the sessions run under it, and the
 * settings for one run, such as the template, the completion page, negative-option handling and
 * the info toast. The derived properties read the session list on every access. A copy made with a
 * different sessions list therefore recomputes them from that list.
 */
package com.velmetra.assistant.models

import com.velmetra.assistant.utils.AppLogger
import java.util.Date
import java.util.UUID

/**
 * 释放历史记录数据模型
 */
data class ReleaseHistory(
    val id: String = UUID.randomUUID().toString(),
    val goal: String,
    val createdAt: Date = Date(),
    val updatedAt: Date = Date(),
    
    /** 关联的会话列表 */
    val sessions: List<ReleaseSessionHistory> = emptyList(),
    
    /**
     * 缓存的最近释放日期
     * 非空时优先使用此值
     */
    private val cachedLastReleaseDate: Date? = null,
    
    /** 是否整个流程完成 */
    val isCompleted: Boolean = false,
    
    /** 使用的设置ID */
    val settingsID: String? = null,
    
    /** 使用的释放模板ID */
    val templateID: String? = null,
    
    /** 使用的释放模板名称 */
    val templateName: String? = null,
    
    /** 是否显示完成页 */
    val showCompletionPage: Boolean = true,
    
    /** 否定选项行为 */
    val negativeOptionBehavior: String? = null,
    
    /** 否定跳转目标步骤 */
    val negativeJumpToStep: Int = 0,
    
    /** 是否显示释放信息 toast */
    val showReleaseInfoToast: Boolean = true
) {
    /**
     * 最近一次释放日期
     *
     * 获取策略：
     * 1. cachedLastReleaseDate 非空时直接使用
     * 2. 否则取 sessions 中 completedAt 最大值（最新完成的会话）
     * 3. 再否则取最后一个会话的 completedAt
     * 4. 如果都没有，使用 updatedAt 作为后备
     */
    val lastReleaseDate: Date?
        get() = try {
            // Lookup order is the cache, then the newest session completedAt, then the last
            // session, then updatedAt. For example, with no cache and sessions completed at 10:00
            // and 12:00, the result is 12:00. With no cache and no sessions, the result is
            // updatedAt.
            cachedLastReleaseDate
                ?: sessions.maxByOrNull { it.completedAt }?.completedAt
                ?: sessions.lastOrNull()?.completedAt
                ?: updatedAt
        } catch (e: Exception) {
            // Any Exception thrown during the lookup is logged, and updatedAt is returned instead,
            // so reading this property does not pass that exception on to callers.
            AppLogger.e("ReleaseHistory", "获取最近释放日期失败", e)
            updatedAt
        }
    
    /** 最后一次情绪 */
    val lastEmotion: String?
        get() = sessions.firstOrNull()?.emotion
    
    /** 最后一次欲望类型 */
    val lastDesireType: DesireType?
        get() = sessions.firstOrNull()?.desireType
    
    /** 会话数量 */
    val totalSessions: Int
        get() = sessions.size
}
