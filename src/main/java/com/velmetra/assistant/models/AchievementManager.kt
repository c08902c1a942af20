/*
 * Turns a running release count into a title and a level within that title. calculateAchievement
 * divides the count by per-title and per-level sizes taken from DeveloperSettings, or by 400 and
 * 100 when no context is given. checkForNewAchievement runs that calculation on the old and new
 * counts and returns a result only when the achievement steps up. getAllAchievements lists every
 * title-level pair for display.
 */
package com.velmetra.assistant.models

import android.content.Context

import com.velmetra.assistant.utils.DeveloperSettings

/**
 * 成就系统管理器
 */
object AchievementManager {

    /**
     * 计算用户当前成就
     * @param totalReleases 总释放次数
     * @param context 上下文（可选，用于读取设置）
     * @return 当前成就
     */
    fun calculateAchievement(totalReleases: Int, context: Context? = null): UserAchievement {
        val releasesPerTitle = if (context != null) DeveloperSettings.getReleasesPerTitle(context) else 400
        val releasesPerLevel = if (context != null) DeveloperSettings.getReleasesPerLevel(context) else 100

        // 计算称号（每个称号包含4个等级）
        val titleValue = totalReleases / releasesPerTitle

        // 计算等级（当前称号内的进度）
        val levelInTitle = (totalReleases % releasesPerTitle) / releasesPerLevel

        // 达到自由者圆满等级或更高时为终极状态
        val isUltimate = titleValue > 14 || (titleValue == 14 && levelInTitle >= 3)

        // Worked example with the defaults: 5900 releases gives title 14 and level (5900 % 400) /
        // 100 = 3, so the result is pinned to LIBERATED MASTER. 5650 gives level 0 and is not
        // ultimate. Counts above the last title are clamped to index 14.
        val titleIndex = if (isUltimate) 14 else titleValue.coerceIn(0..14)
        val title = AchievementTitle.entries.find { it.value == titleIndex }
            ?: AchievementTitle.LIBERATED

        // The clamp matters when settings allow more than four levels per title. For example, 500
        // per title and 100 per level can produce level 4, which is capped at MASTER.
        val levelValue = if (isUltimate) 3 else levelInTitle.coerceIn(0..3)
        val level = AchievementLevel.entries.find { it.value == levelValue }
            ?: AchievementLevel.MASTER

        return UserAchievement(
            title = title,
            level = level,
            totalReleases = totalReleases,
            releasesPerTitle = releasesPerTitle,
            releasesPerLevel = releasesPerLevel,
            isMaxLevel = isUltimate
        )
    }

    /**
     * 检查是否达成新成就
     * @param previousReleases 之前的总释放次数
     * @param currentReleases 当前的总释放次数
     * @param context 上下文（可选，用于读取设置）
     * @return 如果达成新成就则返回成就，否则返回null
     */
    fun checkForNewAchievement(previousReleases: Int, currentReleases: Int, context: Context? = null): UserAchievement? {
        // Both counts go through the same settings, so a change in settings between calls is not
        // seen here.
        val previousAchievement = calculateAchievement(previousReleases, context)
        val currentAchievement = calculateAchievement(currentReleases, context)

        // 检查是否有进步
        if (currentAchievement.title.value > previousAchievement.title.value ||
            (currentAchievement.title == previousAchievement.title &&
             currentAchievement.level.value > previousAchievement.level.value)) {
            // A higher title counts as progress even if its level is lower. For example, 399 to
            // 400 moves from BEGINNER_STARTER MASTER to OBSERVER BEGINNER. Equal or lower results
            // return null.
            return currentAchievement
        }

        return null
    }

    /**
     * 获取所有成就列表（用于展示）
     * @param totalReleases 总释放次数
     * @param context 上下文（可选，用于读取设置）
     */
    fun getAllAchievements(totalReleases: Int, context: Context? = null): List<UserAchievement> {
        val releasesPerTitle = if (context != null) DeveloperSettings.getReleasesPerTitle(context) else 400
        val releasesPerLevel = if (context != null) DeveloperSettings.getReleasesPerLevel(context) else 100

        val achievements = mutableListOf<UserAchievement>()

        // Yields 15 × 4 = 60 entries in title-then-level order, all carrying the same
        // totalReleases. Only LIBERATED MASTER is flagged as max level, whatever the count.
        AchievementTitle.values().forEach { title ->
            AchievementLevel.values().forEach { level ->
                achievements.add(
                    UserAchievement(
                        title = title,
                        level = level,
                        totalReleases = totalReleases,
                        releasesPerTitle = releasesPerTitle,
                        releasesPerLevel = releasesPerLevel,
                        isMaxLevel = (title == AchievementTitle.LIBERATED && level == AchievementLevel.MASTER)
                    )
                )
            }
        }

        return achievements
    }
}
