package com.velmetra.assistant.models

/**
 * User achievement information.
 */
data class UserAchievement(
    val title: AchievementTitle,
    val level: AchievementLevel,
    val totalReleases: Int,
    val releasesPerTitle: Int = 400,
    val releasesPerLevel: Int = 100,
    val isMaxLevel: Boolean = false
) {
    /**
     * Get progress toward next level as a percentage
     */
    val progressPercentage: Float
        get() {
            if (isMaxLevel) return 1.0f
            
            val currentLevelThreshold = getReleasesForCurrentLevel()
            val nextLevelThreshold = getReleasesForNextLevel()
            
            val releasesInCurrentLevel = totalReleases - currentLevelThreshold
            val releasesNeededForNextLevel = nextLevelThreshold - currentLevelThreshold
            
            // Guards the division, so a next threshold that is not above the current one counts as
            // complete.
            if (releasesNeededForNextLevel > 0) {
                // Yields a fraction from 0 to 1, not 0 to 100. Thresholds of 600 and 700 with 650
                // releases give 0.5, and totals below the current threshold clamp to 0.
                return (releasesInCurrentLevel.toFloat() / releasesNeededForNextLevel).coerceIn(0.0f, 1.0f)
            }
            
            return 1.0f
        }
    
    /**
     * Get releases needed for next level
     */
    val releasesUntilNext: Int
        get() {
            val required = getReleasesForNextLevel()
            // Clamped so a total past the threshold reports 0, never a negative count.
            return maxOf(0, required - totalReleases)
        }
    
    /**
     * Check if user can level up
     */
    fun canLevelUp(): Boolean {
        if (isMaxLevel) return false
        return totalReleases >= getReleasesForNextLevel()
    }
    
    /**
     * Get releases required for current level (including all lower levels)
     */
    fun getReleasesForCurrentLevel(): Int {
        // This is a cumulative threshold: a title value of 1 and a level value of 2 at the default
        // rates give 400 + 200 = 600.
        val titleReleases = title.value * releasesPerTitle
        val levelReleases = level.value * releasesPerLevel
        return titleReleases + levelReleases
    }
    
    /**
     * Get releases required for next level
     */
    fun getReleasesForNextLevel(): Int {
        if (isMaxLevel) {
            return getReleasesForCurrentLevel() // Already at max
        }
        
        if (level == AchievementLevel.MASTER) {
            // At Master level, need to advance to next title
            val nextTitle = AchievementTitle.getNext(title) ?: return AchievementTitle.LIBERATED.value * releasesPerTitle
            return nextTitle.value * releasesPerTitle
        } else {
            // Advance to next level within same title
            return getReleasesForCurrentLevel() + releasesPerLevel
        }
    }
    
    /**
     * Get the next achievement (title and level)
     */
    fun getNextAchievement(): UserAchievement? {
        if (isMaxLevel) {
            return null
        }
        
        if (level == AchievementLevel.MASTER) {
            // Advance to next title, Beginner level
            val nextTitle = AchievementTitle.getNext(title) ?: return null
            // The new achievement takes the default per-title and per-level rates and isMaxLevel
            // false, not this instance's values.
            return UserAchievement(
                title = nextTitle,
                level = AchievementLevel.BEGINNER,
                totalReleases = totalReleases
            )
        } else {
            // Advance to next level within same title
            val nextLevelValue = level.value + 1
            val nextLevel = AchievementLevel.entries.firstOrNull { it.value == nextLevelValue } ?: return null
            return UserAchievement(
                title = title,
                level = nextLevel,
                totalReleases = totalReleases
            )
        }
    }
}
