/*
 * Runs one release session on screen: it collects the session state, loading flag, error message
 * and navigating-away flag from ReleaseViewModel, picks the page for the current state, and hands
 * each page back, home and new-goal actions that differ between ReleaseContext.MAIN and
 * CONTINUE_GOAL. For CONTINUE_GOAL with an initial goal, the session starts on its own while the
 * state is NotStarted and the view model is not marked as navigating away. Mid-flow back presses
 * open an exit dialog, which marks navigating away before dismissing. A quick-completion callback
 * is registered once on the view model, and it shares two MutableState holders with the level-up
 * dialog.
 */
package com.velmetra.assistant.ui.screens

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.models.QuickCompletionInfo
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

/**
 * Only viewModel is required. Each nullable callback or view model that is left out turns off the
 * branch that would use it, rather than supplying a default.
 */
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
    // These logs sit in the composable body, so they run on every recomposition, not just once per
    // screen.
    AppLogger.d("ReleaseFlowScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    AppLogger.d("ReleaseFlowScreen", "🔧 [ReleaseFlowScreen] 初始化")
    AppLogger.d("ReleaseFlowScreen", "🔧 [ReleaseFlowScreen] context: $context")
    AppLogger.d("ReleaseFlowScreen", "🔧 [ReleaseFlowScreen] temporarySettings: $temporarySettings")
    AppLogger.d("ReleaseFlowScreen", "🔧 [ReleaseFlowScreen] onTemporarySettingsChanged 回调: ${if (onTemporarySettingsChanged != { _: TemporaryReleaseSettings? -> }) "存在" else "不存在"}")
    AppLogger.d("ReleaseFlowScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

    // Each collected StateFlow triggers recomposition when it emits, so every value below tracks
    // the view model live.
    val sessionState by viewModel.sessionState.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    val isNavigatingAway by viewModel.isNavigatingAway.collectAsState()

    // Keyed on sessionState, so the derived value is rebuilt whenever the state object changes.
    // The nav bar is hidden only while the goal is still being entered.
    val shouldShowNavBar by remember(sessionState) {
        derivedStateOf {
            when (sessionState) {
                is ReleaseSessionState.NotStarted, is ReleaseSessionState.GoalInput -> false
                else -> true
            }
        }
    }

    // For example, Questions gives true and true, so the button shows. Completed gives true but is
    // excluded, so it shows no back button. GoalInput gives false.
    val shouldShowBackButton by remember(sessionState, shouldShowNavBar) {
        derivedStateOf { shouldShowNavBar && sessionState !is ReleaseSessionState.Completed }
    }

    // Held with remember, not rememberSaveable, so an open exit dialog does not survive a
    // configuration change.
    var showExitConfirmation by remember { mutableStateOf(false) }

    // System back is intercepted only mid-flow. In NotStarted, GoalInput and Completed it goes to
    // the next handler in the dispatcher.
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

    // Re-runs whenever any key changes. The NotStarted check stops a second start once the session
    // is under way. The isNavigatingAway check stops a new start if the state returns to
    // NotStarted after markNavigatingAway.
    LaunchedEffect(context, initialGoal, sessionState, isNavigatingAway) {
        if (context == ReleaseContext.CONTINUE_GOAL &&
            initialGoal != null &&
            sessionState is ReleaseSessionState.NotStarted &&
            !isNavigatingAway) {
            AppLogger.d("ReleaseFlowScreen", "继续释放流程，目标: $initialGoal")
            viewModel.startSession(initialGoal)
        }
    }

    // Captured during composition because the quick-completion callback runs outside composition
    // and cannot read LocalContext itself.
    val androidContext = LocalContext.current
    // Kept as MutableState objects rather than delegated vars, so they can be passed to
    // handleQuickCompletion and written from the callback.
    val showLevelUpDialog = remember { mutableStateOf(false) }
    val levelUpAchievement = remember { mutableStateOf<UserAchievement?>(null) }

    // Keyed on Unit, so registration happens once per entry into composition. The callback keeps
    // the first androidContext and viewModel, even if later recompositions pass different ones.
    LaunchedEffect(Unit) {
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        ErrorHandler.logInfo("🔧 [ReleaseFlowScreen] 设置快速完成回调")
        ErrorHandler.logInfo("🔧 [ReleaseFlowScreen] 当前时间: ${Date()}")

        // The thread is logged because the view model, not this screen, decides where the callback
        // is invoked.
        val callback = object : (QuickCompletionInfo) -> Unit {
            override fun invoke(quickInfo: QuickCompletionInfo) {
                ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                ErrorHandler.logInfo("📱 [ReleaseFlowScreen] ⚠️⚠️⚠️ 回调被调用 ⚠️⚠️⚠️")
                ErrorHandler.logInfo("📱 [ReleaseFlowScreen] 详细信息:")
                ErrorHandler.logInfo("  - 调用时间: ${Date()}")
                ErrorHandler.logInfo("  - 调用线程: ${Thread.currentThread().name}")
                handleQuickCompletion(quickInfo, androidContext, viewModel, levelUpAchievement, showLevelUpDialog)
            }
        }

        // Replaces whatever quick-completion callback the view model held before with this one.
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
            content = { padding ->
                ReleaseFlowContent(
                    modifier = modifier.padding(padding),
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

    // The dialog is drawn after the Scaffold, so it sits above the page. Confirming sets the
    // navigating-away flag before onDismiss; when onDismiss is null, the flag is still set and the
    // dialog just closes.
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

    // Both conditions must hold, which makes the non-null assertion below hold too. Dismissing
    // clears both values, so a later completion starts from a closed dialog.
    if (showLevelUpDialog.value && levelUpAchievement.value != null) {
        LevelUpDialog(
            achievement = levelUpAchievement.value!!,
            onDismiss = {
                showLevelUpDialog.value = false
                levelUpAchievement.value = null
            }
        )
    }
}

/**
 * The top bar shows only while the nav bar does; its actions are the back and home buttons.
 */
@Composable
private fun ReleaseFlowTopBar(
    shouldShowNavBar: Boolean,
    context: ReleaseContext,
    viewModel: ReleaseViewModel,
    onDismiss: (() -> Unit)?,
    onReturnToMainHome: (() -> Unit)?,
    onTemporarySettingsChanged: (TemporaryReleaseSettings?) -> Unit,
    shouldShowBackButton: Boolean
) {
    // rememberUpdatedState wraps the latest flag in a stable State, so the actions read the
    // current value when used rather than the value they were first given.
    val backButtonState = rememberUpdatedState(shouldShowBackButton)
    if (shouldShowNavBar) {
        ReleaseFlowTopBarActions(context, viewModel, onDismiss, onReturnToMainHome, onTemporarySettingsChanged, backButtonState)
    }
}

/**
 * Shows the page of the current session state; an error message sits at the bottom.
 */
@Composable
private fun ReleaseFlowContent(
    modifier: Modifier,
    context: ReleaseContext,
    goalInputViewModel: GoalInputViewModel?,
    viewModel: ReleaseViewModel,
    historyViewModel: HistoryViewModel?,
    temporarySettings: TemporaryReleaseSettings?,
    onTemporarySettingsChanged: (TemporaryReleaseSettings?) -> Unit,
    onNavigateToHistoryDetail: (String) -> Unit,
    onNavigateToReleaseSettings: () -> Unit,
    onDismiss: (() -> Unit)?,
    onReturnToMainHome: (() -> Unit)?,
    onNavigateToHarvestEditor: ((String) -> Unit)?,
    onNavigateToProfile: () -> Unit,
    sessionState: ReleaseSessionState,
    errorMessage: String?
) {
    // Both actions are rebuilt on each recomposition. They read the view model when clicked, not
    // when built.
    val onBack = getGoBackAction(context, viewModel, onDismiss)
    val onReturnHome = getReturnHomeAction(context, onDismiss, onReturnToMainHome, viewModel, onTemporarySettingsChanged)
    Box(modifier = modifier.fillMaxSize()) {
        // If either goal-input view model is null in NotStarted or GoalInput, no page renders, and
        // the Box holds only the error text, if there is one.
        when (sessionState) {
            // Goal input exists only in the main flow, which hands both view models.
            is ReleaseSessionState.NotStarted, is ReleaseSessionState.GoalInput ->
                if (goalInputViewModel != null && historyViewModel != null) {
                    GoalInputScreen(
                        goalInputViewModel = goalInputViewModel,
                        viewModel = viewModel,
                        historyViewModel = historyViewModel,
                        temporarySettings = temporarySettings,
                        onTemporarySettingsChanged = onTemporarySettingsChanged,
                        onNavigateToHistoryDetail = onNavigateToHistoryDetail,
                        onNavigateToReleaseSettings = onNavigateToReleaseSettings
                    )
                }
            is ReleaseSessionState.CustomStep -> {
                // Collected inside this branch, so only custom-step pages subscribe to the step
                // list.
                val customSteps by viewModel.customSteps.collectAsState()
                // getOrNull guards the index. With two steps and stepIndex 3, nothing renders
                // until the list or the state changes.
                customSteps.getOrNull(sessionState.stepIndex)?.let { step ->
                    DynamicStepScreen(step, sessionState.stepIndex, viewModel, onBack, onReturnHome)
                }
            }
            is ReleaseSessionState.EmotionSelection ->
                EmotionSelectionScreen(releaseViewModel = viewModel, onComplete = onReturnHome, onBack = onBack)
            is ReleaseSessionState.DesireTypeSelection ->
                DesireTypeSelectionScreen(releaseViewModel = viewModel, onComplete = onReturnHome, onBack = onBack)
            is ReleaseSessionState.Questions ->
                ReleaseQuestionsScreen(
                    releaseViewModel = viewModel,
                    questionIndex = sessionState.currentIndex,
                    onComplete = onReturnHome,
                    onBack = onBack
                )
            is ReleaseSessionState.Completed ->
                CompletionScreen(
                    viewModel = viewModel,
                    historyViewModel = historyViewModel,
                    releaseContext = context,
                    onNewGoal = getNewGoalAction(context, viewModel, onDismiss, onReturnToMainHome),
                    onReturnHome = onReturnHome,
                    onNavigateToHarvestEditor = onNavigateToHarvestEditor,
                    onClearNavigationState = { onTemporarySettingsChanged(null) },
                    onNavigateToProfile = onNavigateToProfile
                )
        }
        // Placed last in the Box, so it draws over the page at the bottom centre whenever the view
        // model holds a message.
        errorMessage?.let {
            Text(
                text = it,
                color = MaterialTheme.colorScheme.error,
                modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp)
            )
        }
    }
}

/**
 * Formats the completion-toast string resource with goalReleaseCount as its argument; for a count
 * of 3, the resource is filled in with 3.
 */
internal fun buildReleaseInfoMessage(
    context: Context,
    goal: String,
    goalReleaseCount: Int,
    totalReleaseCount: Int
): String = context.getString(R.string.release_completion_toast_goal_count, goalReleaseCount)

/**
 * Returns a lambda rather than acting at once. In CONTINUE_GOAL it reads sessionState.value at
 * click time, so it sees the step actually on screen.
 */
internal fun getGoBackAction(
    context: ReleaseContext,
    viewModel: ReleaseViewModel,
    onDismiss: (() -> Unit)?
): () -> Unit = when (context) {
    ReleaseContext.CONTINUE_GOAL -> {
        {
            val currentState = viewModel.sessionState.value
            AppLogger.d("ReleaseFlowScreen", "继续释放返回按钮点击 - 当前状态: ${currentState::class.simpleName}")
            // EmotionSelection, or the custom step at index 0, counts as the first step of a
            // continued flow, and back leaves the flow. For example, CustomStep with stepIndex 0
            // dismisses, while stepIndex 2 falls through to the canGoBack check.
            if (currentState is ReleaseSessionState.EmotionSelection ||
                (currentState is ReleaseSessionState.CustomStep && currentState.stepIndex == 0)) {
                AppLogger.d("ReleaseFlowScreen", "从首步返回历史详情页")
                onDismiss?.invoke()
            } else {
                // When the view model reports no earlier step, the flow closes instead. If
                // onDismiss is null, both dismiss paths do nothing.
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

    // The main flow calls goToPreviousStep directly, without the first-step or canGoBack checks;
    // whatever bounds apply are left to the view model.
    ReleaseContext.MAIN -> {
        { viewModel.goToPreviousStep() }
    }
}

/**
 * The call site passes onReturnToMainHome as onNewGoal. MAIN gives CompletionScreen no new-goal
 * action. CONTINUE_GOAL prefers onNewGoal, then onDismiss, and yields null only when both are
 * null.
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

/**
 * In CONTINUE_GOAL the navigating-away flag is set before any callback, so the auto-start effect
 * cannot restart the session while leaving.
 */
internal fun getReturnHomeAction(
    context: ReleaseContext,
    onDismiss: (() -> Unit)?,
    onReturnToMainHome: (() -> Unit)?,
    viewModel: ReleaseViewModel,
    onTemporarySettingsChanged: (TemporaryReleaseSettings?) -> Unit
): () -> Unit = when (context) {
    ReleaseContext.CONTINUE_GOAL -> {
        {
            AppLogger.d("ReleaseFlowScreen", "继续释放返回首页按钮点击 - 标记导航离开")
            viewModel.markNavigatingAway()

            // Only the first non-null route runs: the main-home callback, then dismiss, then the
            // view model's own returnToHome as a last resort.
            if (onReturnToMainHome != null) {
                onReturnToMainHome()
            } else if (onDismiss != null) {
                onDismiss()
            } else {
                AppLogger.w("ReleaseFlowScreen", "⚠️ 返回首页：没有可用的回调，使用 ViewModel 方法")
                // The clearing lambda lets the view model reset the temporary settings to null, as
                // the MAIN branch does.
                viewModel.returnToHome(onClearNavigationState = {
                    onTemporarySettingsChanged(null)
                })
            }
        }
    }

    // The main flow always goes through the view model. The view model decides when to call the
    // clearing lambda that resets the temporary settings to null.
    ReleaseContext.MAIN -> {
        {
            AppLogger.d("ReleaseFlowScreen", "主流程返回首页按钮点击")
            viewModel.returnToHome(onClearNavigationState = {
                onTemporarySettingsChanged(null)
                AppLogger.d("ReleaseFlowScreen", "主流程状态已重置")
            })
        }
    }
}
