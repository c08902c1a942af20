package com.velmetra.assistant.ui.screens

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.velmetra.assistant.R
import com.velmetra.assistant.models.ReleaseContext
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.models.UserAchievement
import com.velmetra.assistant.ui.components.LevelUpDialog
import com.velmetra.assistant.ui.components.SimpleFeedbackContainer
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.utils.ErrorHandler
import com.velmetra.assistant.viewmodel.GoalInputViewModel
import com.velmetra.assistant.viewmodel.HistoryViewModel
import com.velmetra.assistant.viewmodel.ReleaseSessionState
import com.velmetra.assistant.viewmodel.ReleaseViewModel
import java.util.Date

@Composable
fun ReleaseFlowScreen(
    context: ReleaseContext,
    initialGoal: String? = null,
    onDismiss: (() -> Unit)? = null,
    onReturnToMainHome: (() -> Unit)? = null,
    goalInputViewModel: GoalInputViewModel? = null,
    viewModel: ReleaseViewModel,
    historyViewModel: HistoryViewModel? = null,
    temporarySettings: TemporaryReleaseSettings? = null,
    onTemporarySettingsChanged: (TemporaryReleaseSettings?) -> Unit = { },
    modifier: Modifier = Modifier,
    onNavigateToProfile: () -> Unit = { },
    onNavigateToHistoryDetail: (String) -> Unit = { },
    onNavigateToReleaseSettings: () -> Unit = { },
    onNavigateToHarvestEditor: ((String) -> Unit)? = null
) {
    AppLogger.d("ReleaseFlowScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    AppLogger.d("ReleaseFlowScreen", "🔧 [ReleaseFlowScreen] 初始化")
    AppLogger.d("ReleaseFlowScreen", "🔧 [ReleaseFlowScreen] context: $context")
    AppLogger.d("ReleaseFlowScreen", "🔧 [ReleaseFlowScreen] temporarySettings: $temporarySettings")
    AppLogger.d("ReleaseFlowScreen", "🔧 [ReleaseFlowScreen] onTemporarySettingsChanged 回调: ${if (onTemporarySettingsChanged != { _: TemporaryReleaseSettings? -> }) "存在" else "不存在"}")
    AppLogger.d("ReleaseFlowScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

    val sessionState by viewModel.sessionState.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    val isNavigatingAway by viewModel.isNavigatingAway.collectAsState()

    // Keyed on sessionState so the derived value is rebuilt for each state. The nav bar is hidden
    // only before a session starts and during goal input.
    val shouldShowNavBar by remember(sessionState) {
        derivedStateOf {
            when (sessionState) {
                is ReleaseSessionState.NotStarted, is ReleaseSessionState.GoalInput -> false
                else -> true
            }
        }
    }

    // The back button appears wherever the nav bar does, except on the completion screen.
    val shouldShowBackButton by remember(sessionState, shouldShowNavBar) {
        derivedStateOf { shouldShowNavBar && sessionState !is ReleaseSessionState.Completed }
    }

    var showExitConfirmation by remember { mutableStateOf(false) }

    // System back is intercepted only mid-flow. Before a session starts, during goal input and
    // after completion, the default back behaviour runs and no confirmation is asked.
    BackHandler(
        enabled = when (sessionState) {
            is ReleaseSessionState.NotStarted,
            is ReleaseSessionState.GoalInput,
            is ReleaseSessionState.Completed -> false
            else -> true
        }
    ) {
        showExitConfirmation = true
    }

    // This effect re-runs whenever any key changes. Requiring NotStarted means a session is
    // started only while none is running. The isNavigatingAway check keeps the flow from starting
    // again once the user has chosen to leave.
    LaunchedEffect(context, initialGoal, sessionState, isNavigatingAway) {
        if (context == ReleaseContext.CONTINUE_GOAL &&
            initialGoal != null &&
            sessionState is ReleaseSessionState.NotStarted &&
            !isNavigatingAway) {
            AppLogger.d("ReleaseFlowScreen", "继续释放流程，目标: $initialGoal")
            viewModel.startSession(initialGoal)
        }
    }

    val androidContext = LocalContext.current
    var showLevelUpDialog by remember { mutableStateOf(false) }
    var levelUpAchievement by remember { mutableStateOf<UserAchievement?>(null) }

    // Keyed on Unit, so the quick-completion callback is registered once per entry into
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        ErrorHandler.logInfo("🔧 [ReleaseFlowScreen] 设置快速完成回调")
        ErrorHandler.logInfo("🔧 [ReleaseFlowScreen] 当前时间: ${Date()}")

        val callback = object : () -> Unit {
            override fun invoke() {
                ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                ErrorHandler.logInfo("📱 [ReleaseFlowScreen] ⚠️⚠️⚠️ 回调被调用 ⚠️⚠️⚠️")
                ErrorHandler.logInfo("📱 [ReleaseFlowScreen] 详细信息:")
                ErrorHandler.logInfo("  - 调用时间: ${Date()}")
                ErrorHandler.logInfo("  - 调用线程: ${Thread.currentThread().name}")
                ErrorHandler.logInfo("📱 [ReleaseFlowScreen] 获取主档案...")

                // The profile is read when the callback fires, not when it is registered, so it
                // reflects the state at the moment the quick completion is saved.
                val profile = viewModel.mainProfile
                ErrorHandler.logInfo("📱 [ReleaseFlowScreen] 主档案获取完成")
                ErrorHandler.logInfo("📱 [ReleaseFlowScreen] 档案ID: ${profile?.id ?: "null"}")

                // The old level is always passed as 1 here, whatever the profile's real level is.
                updateLevelUpAchievement(
                    profile = profile,
                    oldLevel = 1,
                    levelUpAchievement = levelUpAchievement,
                    showLevelUpDialog = showLevelUpDialog,
                    context = androidContext
                )

                // With a null profile this only logs an error, and no level-up is reported.
                if (profile != null) {
                    levelUpAchievement?.let { achievement ->
                        ErrorHandler.logInfo("🎉 [ReleaseFlowScreen] ⚠️ 检测到升级事件 ⚠️")
                        ErrorHandler.logInfo("🎉 [ReleaseFlowScreen] 旧等级: 1离子每秒")
                        ErrorHandler.logInfo("🎉 [ReleaseFlowScreen] 新等级: ${achievement.levelNumber}离子每秒")
                    } ?: run {
                        ErrorHandler.logInfo("📱 [ReleaseFlowScreen] 释放已添加，未检测到等级提升")
                    }
                } else {
                    ErrorHandler.logError("❌ [ReleaseFlowScreen] 主档案为 null，无法处理升级事件")
                }
            }
        }

        viewModel.setOnQuickCompletionSaved(callback)
        ErrorHandler.logInfo("✅ [ReleaseFlowScreen] 快速完成回调设置完成")
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }

    SimpleFeedbackContainer {
        Scaffold(
            topBar = {
                ReleaseFlowTopBar(
                    shouldShowNavBar = shouldShowNavBar,
                    context = context,
                    viewModel = viewModel,
                    onDismiss = onDismiss,
                    onReturnToMainHome = onReturnToMainHome,
                    onTemporarySettingsChanged = onTemporarySettingsChanged,
                    shouldShowBackButton = shouldShowBackButton
                )
            },
            content = {
                ReleaseFlowContent(
                    modifier = modifier,
                    context = context,
                    goalInputViewModel = goalInputViewModel,
                    viewModel = viewModel,
                    historyViewModel = historyViewModel,
                    temporarySettings = temporarySettings,
                    onTemporarySettingsChanged = onTemporarySettingsChanged,
                    onNavigateToHistoryDetail = onNavigateToHistoryDetail,
                    onNavigateToReleaseSettings = onNavigateToReleaseSettings,
                    onDismiss = onDismiss,
                    onReturnToMainHome = onReturnToMainHome,
                    onNavigateToHarvestEditor = onNavigateToHarvestEditor,
                    onNavigateToProfile = onNavigateToProfile,
                    sessionState = sessionState,
                    errorMessage = errorMessage
                )
            }
        )
    }

    // On confirm, markNavigatingAway runs before onDismiss, so the start effect above sees
    // isNavigatingAway and does not begin a session while the screen is leaving.
    if (showExitConfirmation) {
        AlertDialog(
            onDismissRequest = { showExitConfirmation = false },
            confirmButton = {
                TextButton(onClick = {
                    showExitConfirmation = false
                    viewModel.markNavigatingAway()
                    onDismiss?.invoke()
                }) { Text("离开") }
            },
            dismissButton = {
                TextButton(onClick = { showExitConfirmation = false }) { Text("取消") }
            },
            title = { Text("确认离开？") },
            text = { Text("当前流程还没有结束，确定要离开吗？") }
        )
    }

    // Both conditions must hold; the !! below depends on the null check here. Dismissing clears
    // both flags, so a later level-up starts from a clean state.
    if (showLevelUpDialog && levelUpAchievement != null) {
        LevelUpDialog(
            achievement = levelUpAchievement!!,
            onDismiss = {
                showLevelUpDialog = false
                levelUpAchievement = null
            }
        )
    }
}

/**
 * Formats the goal-count toast string using goalReleaseCount.
 */
private fun buildReleaseInfoMessage(
    context: Context,
    goal: String,
    goalReleaseCount: Int,
    totalReleaseCount: Int
): String = context.getString(R.string.release_completion_toast_goal_count, goalReleaseCount)

/**
 * Builds the top-bar back action for each context.
 */
private fun getGoBackAction(
    context: ReleaseContext,
    viewModel: ReleaseViewModel,
    onDismiss: (() -> Unit)?
): () -> Unit = when (context) {
    ReleaseContext.CONTINUE_GOAL -> {
        {
            // The state is read at click time rather than from a composition snapshot, so the
            // decision matches the step currently shown.
            val currentState = viewModel.sessionState.value
            AppLogger.d("ReleaseFlowScreen", "继续释放返回按钮点击 - 当前状态: ${currentState::class.simpleName}")
            // On the first step (emotion selection, or custom step 0), back leaves the flow to the
            // caller instead of stepping back.
            if (currentState is ReleaseSessionState.EmotionSelection ||
                (currentState is ReleaseSessionState.CustomStep && currentState.stepIndex == 0)) {
                AppLogger.d("ReleaseFlowScreen", "从首步返回历史详情页")
                onDismiss?.invoke()
            } else {
                if (viewModel.canGoBack()) {
                    AppLogger.d("ReleaseFlowScreen", "返回上一步")
                    viewModel.goToPreviousStep()
                } else {
                    AppLogger.d("ReleaseFlowScreen", "无法返回，关闭流程")
                    onDismiss?.invoke()
                }
            }
        }
    }

    // MAIN always delegates to goToPreviousStep, with no first-step exit.
    ReleaseContext.MAIN -> {
        { viewModel.goToPreviousStep() }
    }
}

/**
 * MAIN never offers a new-goal action. CONTINUE_GOAL falls back to onDismiss, so the result is
 * still null when both callbacks are null.
 */
private fun getNewGoalAction(
    context: ReleaseContext,
    viewModel: ReleaseViewModel,
    onDismiss: (() -> Unit)?,
    onNewGoal: (() -> Unit)?
): (() -> Unit)? = when (context) {
    ReleaseContext.MAIN -> null
    ReleaseContext.CONTINUE_GOAL -> onNewGoal ?: onDismiss
}

private fun getReturnHomeAction(
    context: ReleaseContext,
    onDismiss: (() -> Unit)?,
    onReturnToMainHome: (() -> Unit)?,
    viewModel: ReleaseViewModel,
    onTemporarySettingsChanged: (TemporaryReleaseSettings?) -> Unit
): () -> Unit = when (context) {
    ReleaseContext.CONTINUE_GOAL -> {
        {
            AppLogger.d("ReleaseFlowScreen", "继续释放返回首页按钮点击 - 标记导航离开")
            // The flag is set before any navigation callback runs, so the start effect does not
            // relaunch a session during the exit.
            viewModel.markNavigatingAway()

            // Order of preference is onReturnToMainHome, then onDismiss, then the view model. Only
            // the view-model path clears the temporary settings.
            if (onReturnToMainHome != null) {
                onReturnToMainHome()
            } else if (onDismiss != null) {
                onDismiss()
            } else {
                AppLogger.w("ReleaseFlowScreen", "⚠️ 返回首页：没有可用的回调，使用 ViewModel 方法")
                viewModel.returnToHome(onComplete = {
                    onTemporarySettingsChanged(null)
                })
            }
        }
    }

    ReleaseContext.MAIN -> {
        {
            AppLogger.d("ReleaseFlowScreen", "主流程返回首页按钮点击")
            // MAIN always resets through the view model. Temporary settings are cleared only after
            // returnToHome reports completion.
            viewModel.returnToHome(onComplete = {
                onTemporarySettingsChanged(null)
                AppLogger.d("ReleaseFlowScreen", "主流程状态已重置")
            })
        }
    }
}
