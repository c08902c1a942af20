/*
 * Reacts to a quick completion. It can show a success message built from the goal name and release
 * counts. It then compares the achievement at the new total with the one a single release earlier
 * to decide whether to open a level-up dialog. The dialog is driven through two MutableState
 * holders owned by the caller. Last, the view model goes back to its first step so the next
 * release starts at once, and info logs trace every stage.
 */
package com.velmetra.assistant.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import com.velmetra.assistant.models.AchievementManager
import com.velmetra.assistant.models.QuickCompletionInfo
import com.velmetra.assistant.models.UserAchievement
import com.velmetra.assistant.utils.DeveloperSettings
import com.velmetra.assistant.utils.ErrorHandler
import com.velmetra.assistant.utils.HapticFeedbackManager
import com.velmetra.assistant.utils.UserFeedbackManager
import com.velmetra.assistant.viewmodel.ReleaseViewModel

import java.util.Date

/**
 * Mutates levelUpAchievement and showLevelUpDialog in place, so the caller's UI reacts on its next
 * recomposition.
 */
internal fun handleQuickCompletion(
    quickInfo: QuickCompletionInfo,
    androidContext: Context,
    viewModel: ReleaseViewModel,
    levelUpAchievement: MutableState<UserAchievement?>,
    showLevelUpDialog: MutableState<Boolean>
) {
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        ErrorHandler.logInfo("🚀 [回调] 快速完成回调被触发")
        ErrorHandler.logInfo("🚀 [回调] 当前时间: ${Date()}")
        ErrorHandler.logInfo("🚀 [回调] quickInfo:")
        ErrorHandler.logInfo("   - goalName: ${quickInfo.goalName}")
        ErrorHandler.logInfo("   - goalReleaseCount: ${quickInfo.goalReleaseCount}")
        ErrorHandler.logInfo("   - totalReleaseCount: ${quickInfo.totalReleaseCount}")
        ErrorHandler.logInfo("   - showToast: ${quickInfo.showToast}")

        // The toast shows only when quickInfo allows it. The upgrade check and the step reset run
        // either way.
        if (quickInfo.showToast) {
            val message = buildReleaseInfoMessage(
                androidContext,
                quickInfo.goalName,
                quickInfo.goalReleaseCount,
                quickInfo.totalReleaseCount
            )
            UserFeedbackManager.showSuccess(message)
            ErrorHandler.logInfo("✅ [回调] 显示 Toast: $message")
        } else {
            ErrorHandler.logInfo("ℹ️ [回调] 不显示 Toast（配置关闭）")
        }
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

        // 检测升级并显示升级弹窗
        ErrorHandler.logInfo("🎊 [升级检查] 开始检查升级")
        val totalReleases = quickInfo.totalReleaseCount
        val settings = DeveloperSettings
        val releasesPerTitle = settings.getReleasesPerTitle(androidContext)
        val releasesPerLevel = settings.getReleasesPerLevel(androidContext)

        ErrorHandler.logInfo("🎊 [升级检查] totalReleases: $totalReleases")
        ErrorHandler.logInfo("🎊 [升级检查] releasesPerTitle: $releasesPerTitle")
        ErrorHandler.logInfo("🎊 [升级检查] releasesPerLevel: $releasesPerLevel")

        // Subtracting one release gives the state just before this completion. maxOf keeps the
        // argument at zero or above, so a total of 0 compares 0 with 0 and never reports an
        // upgrade.
        val previousAchievement = AchievementManager.calculateAchievement(
            maxOf(0, totalReleases - 1),
            androidContext
        )
        val currentAchievement = AchievementManager.calculateAchievement(
            totalReleases,
            androidContext
        )

        ErrorHandler.logInfo("🎊 [升级检查] previousAchievement: ${previousAchievement.title.name} - ${previousAchievement.level.name}")
        ErrorHandler.logInfo("🎊 [升级检查] currentAchievement: ${currentAchievement.title.name} - ${currentAchievement.level.name}")

        // A higher title counts as an upgrade whatever the level does, even if the level ordinal
        // falls under the new title.
        val titleUpgraded = currentAchievement.title.ordinal > previousAchievement.title.ordinal
        // A level rise counts only within the same title, so a title change is never counted
        // twice.
        val levelUpgraded = currentAchievement.title == previousAchievement.title &&
                           currentAchievement.level.ordinal > previousAchievement.level.ordinal

        ErrorHandler.logInfo("🎊 [升级检查] titleUpgraded: $titleUpgraded")
        ErrorHandler.logInfo("🎊 [升级检查] levelUpgraded: $levelUpgraded")

        if (titleUpgraded || levelUpgraded) {
            ErrorHandler.logInfo("🎊 [升级检查] ✅ 检测到升级，显示升级对话框")
            // The achievement is stored before the flag turns true, so it is in place when the
            // dialog is asked to show.
            levelUpAchievement.value = currentAchievement
            showLevelUpDialog.value = true
            HapticFeedbackManager.performHeavyFeedback(androidContext)
            ErrorHandler.logInfo("🎊 [升级检查] 升级对话框已设置为显示")
        } else {
            ErrorHandler.logInfo("🎊 [升级检查] ❌ 未检测到升级")
        }
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

        // 立即继续下一次释放（不等待 Toast）
        ErrorHandler.logInfo("🔄 [回调] 立即继续下一次释放（不等待Toast）")
        // Runs on every path, after the upgrade state is set, whether or not a toast or dialog
        // appeared.
        viewModel.returnToFirstStep()
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }
