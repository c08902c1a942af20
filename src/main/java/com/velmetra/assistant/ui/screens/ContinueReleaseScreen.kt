/*
 * Shows the release flow for continuing an existing goal, first priming the shared
 * ReleaseViewModel with that goal's history. A LaunchedEffect resets the session while keeping the
 * history id, then sets the id and applies either the passed temporary settings or the stored
 * history config. ReleaseFlowScreen is composed with the same view model in continue-goal mode.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

import com.velmetra.assistant.models.ReleaseContext
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.HistoryViewModel
import com.velmetra.assistant.viewmodel.ReleaseViewModel

@Composable
fun ContinueReleaseScreen(
    goal: String,
    historyId: String,
    viewModel: ReleaseViewModel,
    historyViewModel: HistoryViewModel? = null,
    onDismiss: () -> Unit,
    onReturnToMainHome: () -> Unit,
    onNavigateToHarvestEditor: ((String?) -> Unit)? = null, // 导航到收获编辑页
    temporarySettings: TemporaryReleaseSettings? = null, // 目标详情页的临时配置，非空时优先于历史配置
    modifier: Modifier = Modifier
) {
    // Keyed on goal and historyId, so the reset and load rerun only when one of them changes; a
    // change to temporarySettings alone does not rerun them.
    LaunchedEffect(goal, historyId) {
        AppLogger.d("ContinueReleaseScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.d("ContinueReleaseScreen", "🔄 [继续释放] LaunchedEffect 触发")
        AppLogger.d("ContinueReleaseScreen", "🔄 [继续释放] 目标: '$goal'")
        AppLogger.d("ContinueReleaseScreen", "🔄 [继续释放] 历史记录ID: $historyId")

        // 先重置会话（保留 historyId），清除其他状态，然后加载历史配置
        AppLogger.d("ContinueReleaseScreen", "🔄 [继续释放] 调用 viewModel.resetSession(preserveHistoryId=true)")
        // Runs first so that the id and settings applied below land on a freshly reset session.
        viewModel.resetSession(preserveHistoryId = true)

        // A blank id skips both setup steps and leaves only the reset session plus a warning.
        if (historyId.isNotBlank()) {
            // 设置历史记录ID
            AppLogger.d("ContinueReleaseScreen", "🔄 [继续释放] 设置历史记录ID: $historyId")
            viewModel.setCurrentHistoryId(historyId)
            // 加载历史配置
            AppLogger.d("ContinueReleaseScreen", "🔄 [继续释放] 调用 viewModel.loadConfigFromHistory($historyId)")
            // Non-null temporarySettings win and the history config is not loaded; only a null
            // value falls back to loadConfigFromHistory.
            temporarySettings?.let { viewModel.setTemporarySettings(it) } ?: viewModel.loadConfigFromHistory(historyId)
        } else {
            AppLogger.w("ContinueReleaseScreen", "🔄 [继续释放] ⚠️ 历史记录ID为空")
        }
        AppLogger.d("ContinueReleaseScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }

    // LaunchedEffect runs after composition, so this screen can render once before the reset and
    // config load take effect.
    ReleaseFlowScreen(
        context = ReleaseContext.CONTINUE_GOAL,
        initialGoal = goal,
        onDismiss = onDismiss,
        onReturnToMainHome = onReturnToMainHome,
        viewModel = viewModel,
        historyViewModel = historyViewModel,
        onNavigateToHarvestEditor = onNavigateToHarvestEditor, // 导航到收获编辑页
        modifier = modifier
    )
}
