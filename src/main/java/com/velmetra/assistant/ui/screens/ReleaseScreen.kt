/*
 * Wraps ReleaseFlowScreen for the main release flow. It logs the incoming temporary settings and
 * whether a settings callback was supplied. It builds a return-to-home handler that resets the
 * session through the view model and then clears the temporary settings by passing null to the
 * caller's callback.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velmetra.assistant.models.ReleaseContext
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.GoalInputViewModel
import com.velmetra.assistant.viewmodel.HistoryViewModel
import com.velmetra.assistant.viewmodel.ReleaseViewModel

private val noOpTemporarySettingsChanged: (TemporaryReleaseSettings?) -> Unit = {}

/**
 * Entry point for the main release flow. The context is always MAIN. Every other argument goes to
 * ReleaseFlowScreen unchanged.
 */
@Composable
public fun ReleaseScreen(
  goalInputViewModel: GoalInputViewModel,
  viewModel: ReleaseViewModel,
  historyViewModel: HistoryViewModel? = null,
  temporarySettings: TemporaryReleaseSettings? = null,
  onTemporarySettingsChanged: (TemporaryReleaseSettings?) -> Unit = noOpTemporarySettingsChanged,
  modifier: Modifier = Modifier,
  onNavigateToProfile: () -> Unit = {},
  onNavigateToHistoryDetail: (historicalId: String) -> Unit = {},
  onNavigateToReleaseSettings: () -> Unit = {},
  onNavigateToHarvestEditor: ((sessionRecordId: String) -> Unit)? = null,
): Unit {
  // These log calls sit in the composable body, so they run on every recomposition, not only the
  // first.
  val TAG: String = "ReleaseScreen"
  AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
  AppLogger.d(TAG, "📱 [ReleaseScreen] 初始化")
  AppLogger.d(TAG, "📱 [ReleaseScreen] temporarySettings: " + temporarySettings)
  // Uses identity (!==), so a caller passing its own empty lambda still counts as supplied.
  AppLogger.d(TAG, "📱 [ReleaseScreen] onTemporarySettingsChanged 回调: " +
    if (onTemporarySettingsChanged !== noOpTemporarySettingsChanged) "存在" else "不存在")
  AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
  val context: ReleaseContext = ReleaseContext.MAIN
  // The lambda given to returnToHome clears temporary settings by passing null; when it runs is up
  // to the view model.
  val onReturnToHome: () -> Unit = { AppLogger.d(TAG, "主释放流程返回首页 - 重置会话");
      viewModel.returnToHome { onTemporarySettingsChanged(null) } }
  ReleaseFlowScreen(
    context = context,
    onReturnToMainHome = onReturnToHome,
    onNavigateToProfile = onNavigateToProfile,
    goalInputViewModel = goalInputViewModel,
    viewModel = viewModel,
    historyViewModel = historyViewModel,
    temporarySettings = temporarySettings,
    onTemporarySettingsChanged = onTemporarySettingsChanged,
    modifier = modifier,
    onNavigateToHistoryDetail = onNavigateToHistoryDetail,
    onNavigateToReleaseSettings = onNavigateToReleaseSettings,
    onNavigateToHarvestEditor = onNavigateToHarvestEditor,
  )
}
