/*
 * Renders a completion summary inside a scrollable glass card. It shows a title, a badge with the
 * current goal's count, an achievement card, and buttons to add a harvest, mark the goal
 * completed, continue the same goal or start a new one. Data flows one way from the
 * ReleaseViewModel state flows into remembered values. totalSessions drives both the current
 * achievement and a check whether the latest session crossed a threshold; that check opens
 * LevelUpDialog and asks the view model to refresh its total. Local state holds a flag for the
 * mark-completed confirmation dialog and a toast message that an effect shows once and then
 * clears. Click handlers are built from the view model, the callbacks and this state, and
 * CompletionAchievementCard draws the achievement with its progress toward the next step.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R
import com.velmetra.assistant.models.AchievementLevel
import com.velmetra.assistant.models.AchievementManager
import com.velmetra.assistant.models.AchievementTitle
import com.velmetra.assistant.models.ReleaseContext
import com.velmetra.assistant.models.UserAchievement
import com.velmetra.assistant.ui.components.ButtonStyle
import com.velmetra.assistant.ui.components.GradientButton
import com.velmetra.assistant.ui.components.GlassCard
import com.velmetra.assistant.ui.components.LevelUpDialog
import com.velmetra.assistant.ui.theme.dynamicBackgroundBrush
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.utils.UserFeedbackManager
import com.velmetra.assistant.viewmodel.HistoryViewModel
import com.velmetra.assistant.viewmodel.ReleaseViewModel

/**
 * Every navigation and completion callback is optional and is handed on to the click-handler
 * builders rather than called here. The modifier is applied only to the outer full-screen Box, not
 * to the scrolling column or the card.
 */
@Composable
fun CompletionScreen(
    viewModel: ReleaseViewModel,
    historyViewModel: HistoryViewModel? = null,
    releaseContext: ReleaseContext = ReleaseContext.MAIN,
    onNewGoal: (() -> Unit)? = null,
    @Suppress("UNUSED_PARAMETER") onReturnHome: (() -> Unit)? = null,
    onAddToHarvest: ((String) -> Unit)? = null,
    onNavigateToHarvestEditor: ((String) -> Unit)? = null,
    onMarkCompleted: ((String) -> Unit)? = null,
    onClearNavigationState: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    @Suppress("UNUSED_PARAMETER") onNavigateToProfile: () -> Unit = {}
) {
    // These logs sit directly in the composable body, so they run on every recomposition of the
    // screen, not once per visit or per user action.
    AppLogger.i("CompletionScreen", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
    AppLogger.i("CompletionScreen", "🎨 [CompletionScreen] 开始渲染")
    
    // 数据收集
    val currentSession by viewModel.currentSession.collectAsState()
    // totalSessions is the key of both remembered achievement values below, so any change to it
    // recomputes the card data and reruns the level-up check.
    val totalSessions by viewModel.totalSessions.collectAsState()
    // currentGoalCount only feeds the count badge and the change log. It has no part in the
    // achievement calculations.
    val currentGoalCount by viewModel.currentGoalReleaseCount.collectAsState()
    
    AppLogger.i("CompletionScreen", "🎨 [CompletionScreen] 数据收集完成")
    AppLogger.i("CompletionScreen", "🎨 [CompletionScreen]   - currentSession: ${currentSession?.goal ?: "null"}")
    AppLogger.i("CompletionScreen", "🎨 [CompletionScreen]   - totalSessions: $totalSessions")
    AppLogger.i("CompletionScreen", "🎨 [CompletionScreen]   - currentGoalCount: $currentGoalCount")
    AppLogger.i("CompletionScreen", "🎨 [CompletionScreen]   - historyId: ${viewModel.getCurrentHistoryId()}")
    
    // The context is captured once per composition and passed to both AchievementManager calls and
    // to the mark-completed action.
    val context = LocalContext.current
    // This scope is tied to the screen's composition, so coroutines launched in it, such as those
    // handed to MarkCompletedAction, are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    
    // 监听数据变化
    LaunchedEffect(currentGoalCount, totalSessions) {
        // The effect runs on first composition and again whenever either count changes. It only
        // logs, so it changes nothing on screen.
        AppLogger.i("CompletionScreen", "🔄 [CompletionScreen] 数据变化检测")
        AppLogger.i("CompletionScreen", "🔄 [CompletionScreen]   - currentGoalCount 变化: $currentGoalCount")
        AppLogger.i("CompletionScreen", "🔄 [CompletionScreen]   - totalSessions 变化: $totalSessions")
    }
    
    // 标记完成相关状态
    val showMarkCompletedDialog = remember { mutableStateOf(false) }
    
    // Toast 消息状态
    val toastMessage = remember { mutableStateOf<String?>(null) }
    
    // 成就级别计算
    val currentAchievement = remember(totalSessions) {
        // The value is recomputed only when totalSessions changes, and the result may be null. In
        // that case a warning is logged further down and the achievement card is left out.
        AppLogger.i("CompletionScreen", "🏆 [CompletionScreen] 计算成就 - totalSessions: $totalSessions")
        val calculatedAchievement = AchievementManager.calculateAchievement(totalSessions, context)
        AppLogger.i("CompletionScreen", "🏆 [CompletionScreen] 成就计算完成: ${calculatedAchievement?.title?.name} - ${calculatedAchievement?.level?.name}")
        calculatedAchievement
    }

    // 检查是否有新成就（升级）
    val newAchievement = remember(totalSessions) {
        AppLogger.i("CompletionScreen", "🎖️ [CompletionScreen] 检查新成就 - totalSessions: $totalSessions")
        // The check assumes the latest session raised the total by exactly one, so it compares
        // totalSessions - 1 with totalSessions. For example, a total of 10 asks whether going from
        // 9 to 10 reaches a new achievement. A total of 1 or less skips the check and yields null.
        if (totalSessions > 1) {
            val oldTotal = totalSessions - 1
            val newTotal = totalSessions
            val achievement = AchievementManager.checkForNewAchievement(oldTotal, newTotal, context)
            AppLogger.i("CompletionScreen", "🎖️ [CompletionScreen] 新成就检查结果: ${if (achievement != null) "${achievement.title.name} - ${achievement.level.name}" else "无新成就"}")
            achievement
        } else {
            // A null result here means LaunchedEffect(newAchievement) below takes its no-dialog
            // branch.
            AppLogger.i("CompletionScreen", "🎖️ [CompletionScreen] totalSessions <= 1，跳过新成就检查")
            null
        }
    }
    
    // 模态对话框状态
    val showLevelUpDialog = remember { mutableStateOf(false) }
    
    // 检查升级并显示模态对话框
    LaunchedEffect(newAchievement) {
        AppLogger.i("CompletionScreen", "🎊 [CompletionScreen] LaunchedEffect(newAchievement) 触发")
        // The effect is keyed on newAchievement, so it reruns only when that value changes. After
        // the dialog is dismissed, recomposing with the same result does not reopen it.
        if (newAchievement != null) {
            AppLogger.i("CompletionScreen", "🎊 [CompletionScreen] 显示升级对话框: ${newAchievement.title.name} - ${newAchievement.level.name}")
            // The flag is set before refreshTotalSessions is called. If the refresh changes
            // totalSessions, both remembered achievement values recompute from the new count, and
            // newAchievement may change or become null.
            showLevelUpDialog.value = true
            // 刷新总次数
            viewModel.refreshTotalSessions()
        } else {
            // The level-up flag is left as it was, so an already dismissed dialog stays closed.
            AppLogger.i("CompletionScreen", "🎊 [CompletionScreen] 无新成就，不显示升级对话框")
        }
    }
    
    // 显示升级模态对话框
    if (showLevelUpDialog.value && newAchievement != null) {
        // The dialog needs both the flag and a non-null newAchievement, so it also disappears if a
        // recompute yields null. Its dismiss callback only clears the flag.
        LevelUpDialog(newAchievement) { showLevelUpDialog.value = false }
    }
    
    // The scroll state is remembered, so the column keeps its offset when count changes cause
    // recomposition.
    val scrollState = rememberScrollState()
    
    AppLogger.i("CompletionScreen", "🎨 [CompletionScreen] 开始渲染 UI 组件")
    AppLogger.i("CompletionScreen", "🎨 [CompletionScreen]   - showLevelUpDialog: ${showLevelUpDialog.value}")
    AppLogger.i("CompletionScreen", "🎨 [CompletionScreen]   - currentAchievement: ${currentAchievement != null}")
    
    // 内容容器
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                brush = dynamicBackgroundBrush()
            )
    ) {
        // 可滚动内容列
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // 玻璃卡片
            GlassCard {
                // This inner column sits inside the GlassCard with 4.dp padding. It spaces the
                // header, the achievement card, the harvest and mark row, and the action buttons
                // 24.dp apart.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(24.dp)
                ) {
                    AppLogger.i("CompletionScreen", "🏗️ [Layout] 主 Column 开始渲染")
                    AppLogger.i("CompletionScreen", "🏗️ [Layout]   - fillMaxWidth: true")
                    AppLogger.i("CompletionScreen", "🏗️ [Layout]   - padding: 20.dp")
                    AppLogger.i("CompletionScreen", "🏗️ [Layout]   - verticalArrangement: spacedBy(24.dp)")
                    
                    // 页面标题区域
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(20.dp)
                    ) {
                        // The header stacks the emoji, the title and the count badge, centered,
                        // with 20.dp between them.
                        AppLogger.i("CompletionScreen", "🏗️ [Layout] 内部 Column 开始渲染（图标和标题区域）")

                        // 表情符号
                        Text(
                            text = "✨",
                            fontSize = 64.sp
                        )
                        // The count badge below applies its modifiers in order: the shadow first,
                        // then the orange-to-pink gradient background, then padding. Because
                        // padding comes last, the fill covers the 20.dp by 12.dp inset around the
                        // text. An end offset of infinity on both axes makes the gradient run
                        // diagonally to the badge's bottom-right corner.
                        AppLogger.i("CompletionScreen", "🎨 [Render] ✨ emoji 渲染完成")
                        
                        // 标题
                        Text(
                            text = stringResource(R.string.completion_title),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 26.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        
                        // 本次目标完成次数显示
                        Text(
                            text = stringResource(R.string.completion_count, currentGoalCount),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .shadow(
                                    8.dp,
                                    RoundedCornerShape(16.dp),
                                    ambientColor = Color(0xFFFF9500).copy(alpha = 0.3f),
                                    spotColor = Color(0xFFFF9500).copy(alpha = 0.3f)
                                )
                                .background(
                                    brush = Brush.linearGradient(
                                        colors = listOf(
                                            Color(0xFFFF9500),
                                            Color(0xFFFF2D55)
                                        ),
                                        start = Offset.Zero,
                                        end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                                    ),
                                    shape = RoundedCornerShape(16.dp)
                                )
                                .padding(horizontal = 20.dp, vertical = 12.dp)
                        )
                        AppLogger.i("CompletionScreen", "🏗️ [Layout] 释放次数卡片渲染状态: 完成")
                        AppLogger.i("CompletionScreen", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
                    }
                    AppLogger.i("CompletionScreen", "🏗️ [Layout] 内部 Column 渲染完成")
                    AppLogger.i("CompletionScreen", "🏗️ [Layout] 准备渲染成就卡片")
                    
                    // 成就级别显示
                    if (currentAchievement != null) {
                        // The card is shown only when calculateAchievement returned a value.
                        // Otherwise the layout goes straight from the header to the button row.
                        AppLogger.i("CompletionScreen", "🎨 [Render] 成就卡片开始渲染 - achievement: ${currentAchievement.title.name}")
                        CompletionAchievementCard(currentAchievement)
                        AppLogger.i("CompletionScreen", "🎨 [Render] 成就卡片渲染完成")
                    } else {
                        // The screen still works without an achievement. Only the card is skipped.
                        AppLogger.w("CompletionScreen", "⚠️ [Warning] currentAchievement 为 null，跳过成就卡片")
                    }
                    
                    // 收获和标记按钮（同一行）
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // 添加收获按钮
                        Button(
                            onClick = HarvestNavigationAction(viewModel, onNavigateToHarvestEditor, onAddToHarvest),
                            modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF5856D6).copy(alpha = 0.1f),
                                contentColor = Color(0xFF5856D6)
                            ),
                            elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 10.dp)
                        ) {
                            // Both buttons in this row take weight 1f, so they split the row width
                            // equally after the 12.dp gap. Each container uses its text color at
                            // 10% alpha with zero elevation. This button's click handler is built
                            // by HarvestNavigationAction from the view model and both harvest
                            // callbacks.
                            Text(
                                text = stringResource(R.string.completion_add_harvest),
                                style = MaterialTheme.typography.labelMedium
                            )
                        }
                        
                        // 标记完成按钮
                        Button(
                            onClick = ShowMarkCompletedDialogAction(showMarkCompletedDialog),
                            modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF34C759).copy(alpha = 0.1f),
                                contentColor = Color(0xFF34C759)
                            ),
                            elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 10.dp)
                        ) {
                            // This button passes showMarkCompletedDialog to
                            // ShowMarkCompletedDialogAction. The completion work itself is wired
                            // to the confirm button of the AlertDialog, which is shown while that
                            // state is true.
                            Text(
                                text = stringResource(R.string.completion_mark_completed),
                                style = MaterialTheme.typography.labelMedium
                            )
                        }
                    }
                    
                    // 动作按钮区域
                    // 依据上下文切换文案
                    val isMain = releaseContext == ReleaseContext.MAIN
                    // Both buttons perform the same actions in every context. Only their label
                    // resources depend on whether releaseContext is MAIN. The new-goal button
                    // calls onNewGoal when given, otherwise returns home through the view model.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // 继续同一个目标按钮
                        GradientButton(
                            text = stringResource(if (isMain) R.string.completion_continue_same else R.string.history_continue_goal),
                            onClick = ContinueSameGoalAction(viewModel),
                            modifier = Modifier.fillMaxWidth(),
                            style = ButtonStyle.PRIMARY
                        )
                        
                        // 设定新目标按钮
                        GradientButton(
                            text = stringResource(if (isMain) R.string.completion_new_goal else R.string.continue_new_goal),
                            onClick = NewGoalAction(onNewGoal, onClearNavigationState, releaseContext, viewModel),
                            modifier = Modifier.fillMaxWidth(),
                            style = ButtonStyle.SECONDARY
                        )
                    }
                    
                    AppLogger.i("CompletionScreen", "🏗️ [Layout] 主 Column 渲染完成")
                }
            }
        }
    }
    
    // 标记完成确认对话框
    if (showMarkCompletedDialog.value) {
        // The confirmation dialog is composed after and outside the main Box, and only while
        // showMarkCompletedDialog is true. A tap outside or the back gesture clears the flag, and
        // cancel goes through HideMarkCompletedDialogAction. The confirm action receives the
        // coroutine scope, context, dialog flag and toastMessage, which lets it run its work and
        // report a message through the effect below.
        AlertDialog(
            onDismissRequest = { showMarkCompletedDialog.value = false },
            title = completionMarkCompletedTitleLambda,
            text = completionMarkCompletedMessageLambda,
            confirmButton = {
                TextButton(
                    onClick = MarkCompletedAction(
                        viewModel, historyViewModel, coroutineScope, onMarkCompleted, context,
                        showMarkCompletedDialog, toastMessage
                    ),
                    content = CompletionScreenMarkCompletedConfirmLambda
                )
            },
            dismissButton = {
                TextButton(onClick = HideMarkCompletedDialogAction(showMarkCompletedDialog), content = completionMarkCompletedCancelLambda)
            }
        )
    }
    
    // 显示 Toast 消息
    LaunchedEffect(toastMessage.value) {
        // The effect is keyed on the message text. A non-null value is shown once through
        // UserFeedbackManager.showSuccess and then reset to null. The reset relaunches the effect
        // with null, which does nothing. Because the key must change for the effect to rerun, the
        // reset is also what lets a later message with identical text be shown again.
        toastMessage.value?.let { message ->
            AppLogger.d("CompletionScreen", "显示 Toast 提示: $message")
            UserFeedbackManager.showSuccess(message)
            toastMessage.value = null
        }
    }
}

/**
 * 成就级别展示卡片
 */
@Composable
private fun CompletionAchievementCard(achievement: UserAchievement) {
    // Draws one UserAchievement: a header with the localized title and level, the total release
    // count, then either a max-level banner or progress toward the next step. These logs run on
    // every recomposition of the card.
    AppLogger.i("CompletionScreen", "🏆 [AchievementCard] 开始渲染")
    AppLogger.i("CompletionScreen", "🏆 [AchievementCard]   - title: ${achievement.title.name}")
    AppLogger.i("CompletionScreen", "🏆 [AchievementCard]   - level: ${achievement.level.name}")
    AppLogger.i("CompletionScreen", "🏆 [AchievementCard]   - totalReleases: ${achievement.totalReleases}")
    AppLogger.i("CompletionScreen", "🏆 [AchievementCard]   - releasesUntilNext: ${achievement.releasesUntilNext}")
    
    val context = LocalContext.current
    // The title and level colors tint the card's background gradient. The level color also colors
    // the level text, the total count, the needed-count text and the progress bar.
    val titleColor = achievement.title.getColor()
    val levelColor = achievement.level.getColor()

    // 获取国际化文本
    val titleText = stringResource(
        when (achievement.title) {
            // The when is used as an expression over the enum with no else branch. Adding an
            // AchievementTitle entry therefore will not compile until it is mapped to a string
            // resource here.
            AchievementTitle.BEGINNER_STARTER -> R.string.achievement_title_beginner_starter
            AchievementTitle.OBSERVER -> R.string.achievement_title_observer
            AchievementTitle.ALLOWER -> R.string.achievement_title_allower
            AchievementTitle.QUESTIONER -> R.string.achievement_title_questioner
            AchievementTitle.RELEASER -> R.string.achievement_title_releaser
            AchievementTitle.INSIGHTER -> R.string.achievement_title_insighter
            AchievementTitle.AUTONOMOUS -> R.string.achievement_title_autonomous
            AchievementTitle.PEACEFUL -> R.string.achievement_title_peaceful
            AchievementTitle.TRANQUIL -> R.string.achievement_title_tranquil
            AchievementTitle.ILLUMINATOR -> R.string.achievement_title_illuminator
            AchievementTitle.COMPANION -> R.string.achievement_title_companion
            AchievementTitle.FEARLESS -> R.string.achievement_title_fearless
            AchievementTitle.ACCEPTOR -> R.string.achievement_title_acceptor
            AchievementTitle.HARMONIOUS -> R.string.achievement_title_harmonious
            AchievementTitle.LIBERATED -> R.string.achievement_title_liberated
        }
    )
    
    val levelText = stringResource(
        when (achievement.level) {
            // The same exhaustive mapping applies to AchievementLevel. Each of its four entries
            // needs its own resource.
            AchievementLevel.BEGINNER -> R.string.achievement_level_beginner
            AchievementLevel.INTERMEDIATE -> R.string.achievement_level_intermediate
            AchievementLevel.ADVANCED -> R.string.achievement_level_advanced
            AchievementLevel.MASTER -> R.string.achievement_level_master
        }
    )

    // The background blends the title color into the level color, each at 10% alpha, in the large
    // theme shape. Padding comes after the background, so the tint also covers the 16.dp inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.linearGradient(listOf(titleColor.copy(alpha = 0.1f), levelColor.copy(alpha = 0.1f))),
                shape = MaterialTheme.shapes.large
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // 成就头部信息
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // On the left are the trophy and a column with the title above the level. The outer
            // SpaceBetween pushes the star to the far right edge.
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "🏆", fontSize = 20.sp)
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = titleText,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = levelText,
                        color = levelColor,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            Text(text = "⭐", fontSize = 16.sp)
        }

        // 累计次数显示
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colorScheme.surface.copy(alpha = 0.5f),
                    shape = MaterialTheme.shapes.medium
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 总释放记录
            AppLogger.i("CompletionScreen", "🎯 [AchievementCard] 渲染累计释放总数 - totalReleases: ${achievement.totalReleases}")
            // This strip has the label group on the left and the count, formatted by
            // completion_total_count, on the right. It sits on the surface color at half opacity.
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "🎯", fontSize = 14.sp)
                Text(
                    text = stringResource(R.string.completion_total_releases),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // This shows totalReleases from the achievement, not the totalSessions flow, although
            // both come from the same calculation input.
            Text(
                text = stringResource(R.string.completion_total_count, achievement.totalReleases),
                color = levelColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
        }

        // 进度指示器
        if (achievement.level == AchievementLevel.MASTER && achievement.title == AchievementTitle.LIBERATED) {
            // The crown banner replaces the progress block only when the level is MASTER and the
            // title is LIBERATED. MASTER with any other title still shows progress.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "👑", fontSize = 16.sp)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.achievement_max_level),
                    color = Color(0xFFFF9800),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = "👑", fontSize = 16.sp)
            }
        } else {
            // releasesUntilNext 为 0 时，显示下一个成就所需的次数
            val displayCount = if (achievement.releasesUntilNext == 0) {
                // When releasesUntilNext is 0, the shown count comes from the next achievement
                // instead. For example, 0 here and 5 on getNextAchievement() shows 5. With no next
                // achievement, it shows 0.
                achievement.getNextAchievement()?.releasesUntilNext ?: 0
            } else {
                achievement.releasesUntilNext
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The label and the needed count sit at opposite ends of one row, above the bar.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = stringResource(R.string.achievement_next_level),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )

                    // displayCount fills the placeholder of achievement_releases_needed, so it
                    // never reads releasesUntilNext directly.
                    Text(
                        text = stringResource(R.string.achievement_releases_needed, displayCount),
                        color = levelColor,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                // 进度条
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                        .background(
                            color = Color.Gray.copy(alpha = 0.2f),
                            shape = MaterialTheme.shapes.small
                        )
                ) {
                    // The inner bar's width is progressPercentage used as a fraction of the track.
                    // For example, 0.4 on a 300.dp track fills 120.dp. Both boxes share the 8.dp
                    // height and small shape, so the fill sits flush at the left of the gray
                    // track.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(achievement.progressPercentage)
                            .height(8.dp)
                            .background(
                                brush = Brush.horizontalGradient(listOf(levelColor, levelColor.copy(alpha = 0.7f))),
                                shape = MaterialTheme.shapes.small
                            )
                    )
                }
            }
        }
    }
}
