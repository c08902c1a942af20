/*
 * Runs the onboarding's guided release walkthrough: a goal-entry form first, then one page for
 * each ReleaseSessionState that the release view model publishes. The top-level composable
 * collects sessionState and branches on its type. Each branch places a step hint, looked up by
 * stepType in OnboardingContent.stepGuides, above the matching step screen, and wires that
 * screen's callbacks back to the two view models. Finishing any step screen resets the release
 * session and asks the onboarding view model to skip, while a Completed state resets and calls
 * completeGuidedRelease. resetSession is also called whenever the screen leaves composition.
 */
package com.velmetra.assistant.ui.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.AnswerType
import com.velmetra.assistant.domain.model.OnboardingContent
import com.velmetra.assistant.ui.components.DynamicBackgroundGradient
import com.velmetra.assistant.ui.components.GlassCard
import com.velmetra.assistant.ui.components.GuidedStepHintView
import com.velmetra.assistant.ui.components.OnboardingNavigationBar
import com.velmetra.assistant.ui.viewmodel.OnboardingViewModel
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.utils.ErrorHandler
import com.velmetra.assistant.viewmodel.ReleaseSessionState
import com.velmetra.assistant.viewmodel.ReleaseViewModel

/**
 * 引导释放流程界面
 */
@Composable
fun GuidedReleaseFlowScreen(
    onboardingViewModel: OnboardingViewModel = viewModel(),
    releaseViewModel: ReleaseViewModel
) {
    // Captured here and passed down so the goal form can load its example goals through
    // OnboardingContent.getExampleGoals.
    val context = LocalContext.current
    // Every emission recomposes the when below, and that when alone decides which page is shown.
    val sessionState by releaseViewModel.sessionState.collectAsState()

    // Holds the submitted goal text, which is passed to startGuidedReleaseSession.
    var goal by remember { mutableStateOf("") }
    // Gates the goal form separately from the session state. It turns false once a goal is
    // submitted and becomes true again only from the back handlers of the emotion page and the
    // first custom step. While it is false and the state is NotStarted or GoalInput, that branch
    // draws nothing.
    var showGoalInput by remember { mutableStateOf(true) }
    
    // 调试：记录状态变化
    LaunchedEffect(sessionState) {
        // Keyed on the state, so it logs once per distinct state value. The AppLogger calls inside
        // the when branches sit directly in composition and repeat on every recomposition.
        AppLogger.i("GuidedReleaseFlowScreen", "🎬 会话状态变化: $sessionState")
    }
    
    // 组件销毁时重置会话状态
    DisposableEffect(Unit) {
        // Keyed on Unit, the effect is set up once per entry into composition, so state changes
        // never trigger this reset; only leaving does.
        onDispose {
            // This runs when the screen leaves composition; the history ID is not kept.
            releaseViewModel.resetSession()
        }
    }
    
    DynamicBackgroundGradient()
    // The navigation bar keeps its own height and the weighted Box below takes all the remaining
    // height, so each step page fills the area under the bar.
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
        // 导航栏
        OnboardingNavigationBar(
            title = stringResource(R.string.onboarding_guided_release_nav_title),
            showProgress = true,
            onSkip = { onboardingViewModel.requestSkip() },
            showBackButton = false,
            onBack = {}
        )
        
        // 引导释放内容
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Binding the state to a local val lets the Questions and CustomStep branches read
            // currentIndex and stepIndex after the smart cast. States not matched here fall into
            // the empty else and render nothing.
            when (val state = sessionState) {
                is ReleaseSessionState.NotStarted,
                is ReleaseSessionState.GoalInput -> {
                    // 设定目标页面
                    AppLogger.i("GuidedReleaseFlowScreen", "🎬 显示: 目标输入页面")
                    if (showGoalInput) {
                        // Submitting stores the trimmed goal, hides the form and starts the
                        // session with no history ID. The next page appears only when the view
                        // model moves sessionState on.
                        GuidedGoalInputView(
                            context = context,
                            onGoalSet = { goalText ->
                                AppLogger.i("GuidedReleaseFlowScreen", "🎬 目标设置: '$goalText'")
                                goal = goalText
                                showGoalInput = false
                                // 开始真正的释放会话
                                AppLogger.i("GuidedReleaseFlowScreen", "🎬 调用 startGuidedReleaseSession()")
                                releaseViewModel.startGuidedReleaseSession(goal = goal, historyId = null)
                            }
                        )
                    }
                }
                
                is ReleaseSessionState.EmotionSelection -> {
                    // 感觉选择页面
                    AppLogger.i("GuidedReleaseFlowScreen", "🎬 显示: 感受选择页面")
                    // Lists every available stepType on each recomposition of this branch, so a
                    // failed hint lookup below can be traced to a missing or misspelled type.
                    AppLogger.i("GuidedReleaseFlowScreen", "🔍 stepGuides 总数: ${OnboardingContent.stepGuides.size}")
                    OnboardingContent.stepGuides.forEach { guide ->
                        AppLogger.i("GuidedReleaseFlowScreen", "🔍 可用引导: stepType='${guide.stepType}'")
                    }
                    Column(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top
                    ) {
                        Spacer(modifier = Modifier.height(20.dp))
                        
                        // 显示 emotion 步骤的引导提示
                        val emotionGuide = OnboardingContent.stepGuides.firstOrNull { it.stepType == "emotion" }
                        AppLogger.i("GuidedReleaseFlowScreen", "🔍 查找 emotion 引导: ${if (emotionGuide != null) "找到" else "未找到"}")
                        
                        // Lookup is an exact, case-sensitive stepType match, and the first guide
                        // wins if several share a type. If none is found, both the hint and its
                        // spacer are skipped and the selection screen moves up.
                        if (emotionGuide != null) {
                            AppLogger.i("GuidedReleaseFlowScreen", "✅ 显示 emotion 引导提示")
                            GuidedStepHintView(stepGuide = emotionGuide)
                            
                            Spacer(modifier = Modifier.height(20.dp))
                        } else {
                            AppLogger.i("GuidedReleaseFlowScreen", "❌ emotion 引导提示未找到！")
                        }
                        
                        // Back here resets the session and reopens the goal form, so the user
                        // enters a goal again instead of stepping back through the view model.
                        // Completion resets and then requests the onboarding skip.
                        EmotionSelectionScreen(
                            releaseViewModel = releaseViewModel,
                            onComplete = {
                                releaseViewModel.resetSession()
                                onboardingViewModel.requestSkip()
                            },
                            onBack = {
                                releaseViewModel.resetSession()
                                showGoalInput = true  // 回到目标输入页面
                            }
                        )
                        
                        // 添加底部空间，避免导航按钮遮挡
                        Spacer(modifier = Modifier.height(100.dp))
                    }
                }
                
                is ReleaseSessionState.DesireTypeSelection -> {
                    // 欲望类型选择页面
                    AppLogger.i("GuidedReleaseFlowScreen", "🎬 显示: 欲望类型选择页面")
                    Column(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top
                    ) {
                        Spacer(modifier = Modifier.height(20.dp))
                        
                        // 显示欲望步骤的引导提示
                        val desireGuide = OnboardingContent.stepGuides.firstOrNull { it.stepType == "desire" }
                        // Same lookup as on the emotion page, with stepType "desire".
                        AppLogger.i("GuidedReleaseFlowScreen", "🔍 查找 desire 引导: ${if (desireGuide != null) "找到" else "未找到"}")
                        
                        if (desireGuide != null) {
                            AppLogger.i("GuidedReleaseFlowScreen", "✅ 显示 desire 引导提示")
                            GuidedStepHintView(stepGuide = desireGuide)
                            
                            Spacer(modifier = Modifier.height(20.dp))
                        } else {
                            AppLogger.i("GuidedReleaseFlowScreen", "❌ desire 引导提示未找到！")
                        }
                        
                        // Unlike the emotion page, back goes through goToPreviousStep and leaves
                        // showGoalInput alone. Which page follows depends on the state the view
                        // model publishes next.
                        DesireTypeSelectionScreen(
                            releaseViewModel = releaseViewModel,
                            onComplete = {
                                releaseViewModel.resetSession()
                                onboardingViewModel.requestSkip()
                            },
                            onBack = {
                                releaseViewModel.goToPreviousStep()
                            }
                        )
                        
                        // 添加底部空间，避免导航按钮遮挡
                        Spacer(modifier = Modifier.height(100.dp))
                    }
                }
                
                is ReleaseSessionState.Questions -> {
                    // 释放问题页面
                    AppLogger.i("GuidedReleaseFlowScreen", "🎬 显示: 问答页面 (索引: ${state.currentIndex})")
                    Column(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top
                    ) {
                        Spacer(modifier = Modifier.height(20.dp))
                        
                        // 根据当前问题索引显示对应的引导提示
                        val questionIndex = state.currentIndex
                        // A name's position in this list is its question index: index 0 maps to
                        // welcome, 2 to willRelease and 6 to continueRelease. The custom-step
                        // branch below reaches the same seven names from question text instead.
                        val stepTypes = listOf("welcome", "canRelease", "willRelease", "when", "releaseMore", "releaseEvenMore", "continueRelease")
                        
                        AppLogger.i("GuidedReleaseFlowScreen", "🔍 问题索引: $questionIndex, stepTypes 大小: ${stepTypes.size}")
                        
                        // Indexes of 7 or more show no hint, but the questions screen below is
                        // still drawn.
                        if (questionIndex < stepTypes.size) {
                            val stepType = stepTypes[questionIndex]
                            AppLogger.i("GuidedReleaseFlowScreen", "🔍 查找引导类型: '$stepType'")
                            // If a mapped name has no guide, the hint is skipped with only the
                            // not-found log line.
                            val guide = OnboardingContent.stepGuides.firstOrNull { it.stepType == stepType }
                            AppLogger.i("GuidedReleaseFlowScreen", "🔍 查找 $stepType 引导: ${if (guide != null) "找到" else "未找到"}")
                            
                            if (guide != null) {
                                AppLogger.i("GuidedReleaseFlowScreen", "✅ 显示 $stepType 引导提示")
                                GuidedStepHintView(stepGuide = guide)
                                
                                Spacer(modifier = Modifier.height(20.dp))
                            }
                        }
                        
                        // The index comes from the state, so moving between questions is driven
                        // entirely by the Questions states the view model emits.
                        ReleaseQuestionsScreen(
                            releaseViewModel = releaseViewModel,
                            questionIndex = state.currentIndex,
                            onComplete = {
                                releaseViewModel.resetSession()
                                onboardingViewModel.requestSkip()
                            },
                            onBack = {
                                releaseViewModel.goToPreviousStep()
                            }
                        )
                        
                        // 添加底部空间，避免导航按钮遮挡
                        Spacer(modifier = Modifier.height(100.dp))
                    }
                }
                
                is ReleaseSessionState.CustomStep -> {
                    // 自定义步骤页面
                    ErrorHandler.logInfo("🎬 [GuidedReleaseFlowScreen] 显示: 自定义步骤页面 (索引: ${state.stepIndex})")
                    // Collected inside this branch, so customSteps is observed only while the
                    // state is CustomStep.
                    val customSteps by releaseViewModel.customSteps.collectAsState()
                    // getOrNull returns null for any out-of-range or negative stepIndex, and in
                    // that case this branch renders nothing at all.
                    val currentStep = customSteps.getOrNull(state.stepIndex)
                    ErrorHandler.logInfo("🎬 [GuidedReleaseFlowScreen] 当前步骤: ${currentStep?.questionText}")
                    ErrorHandler.logInfo("🎬 [GuidedReleaseFlowScreen] 步骤类型: ${currentStep?.answerType}")
                    if (currentStep != null) {
                        Column(
                            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                            verticalArrangement = Arrangement.Top
                        ) {
                            Spacer(modifier = Modifier.height(20.dp))
                            
                            // 根据自定义步骤类型显示对应的引导提示
                            val guide = when (currentStep.answerType) {
                                // The answer type picks the hint. Emotion and desire steps reuse
                                // the fixed guides, OPTIONS steps are classified by their wording,
                                // and every other type gets no hint.
                                AnswerType.EMOTION_SELECTION -> {
                                    ErrorHandler.logInfo("🔍 [GuidedReleaseFlowScreen] 查找 emotion 引导")
                                    OnboardingContent.stepGuides.firstOrNull { it.stepType == "emotion" }
                                }
                                AnswerType.DESIRE_TYPE -> {
                                    ErrorHandler.logInfo("🔍 [GuidedReleaseFlowScreen] 查找 desire 引导")
                                    OnboardingContent.stepGuides.firstOrNull { it.stepType == "desire" }
                                }
                                AnswerType.OPTIONS -> {
                                    // 根据问题文本判断是哪个引导类型
                                    val questionText = currentStep.questionText.lowercase()
                                    // Lowercasing affects only the English keywords; the Chinese
                                    // keywords are compared unchanged.
                                    ErrorHandler.logInfo("🔍 [GuidedReleaseFlowScreen] 问题文本: '$questionText'")
                                    // Checks run top to bottom and the first match wins, so order
                                    // matters. "Would you allow this feeling?" contains "allow"
                                    // and becomes welcome, even though it also contains "would".
                                    val stepType = when {
                                        questionText.contains("允许") || questionText.contains("allow") -> {
                                            ErrorHandler.logInfo("🔍 [GuidedReleaseFlowScreen] 匹配到 welcome 引导")
                                            "welcome"
                                        }
                                        (questionText.contains("能释放") || questionText.contains("could you let it go")) && !questionText.contains("愿意") && !questionText.contains("would") && !questionText.contains("再") && !questionText.contains("more") -> {
                                            // Reached only by the plain could-you wording. "Could
                                            // you let it go?" lowercases to "could you let it
                                            // go?", contains none of the excluded words and maps
                                            // to canRelease. Adding "would" or "more" sends it to
                                            // a later case.
                                            ErrorHandler.logInfo("🔍 [GuidedReleaseFlowScreen] 匹配到 canRelease 引导")
                                            "canRelease"
                                        }
                                        // Every remaining text that contains "would" or "愿意" lands
                                        // here, whatever else it says, because the more-specific
                                        // release cases are checked later.
                                        questionText.contains("愿意") || questionText.contains("would") -> {
                                            ErrorHandler.logInfo("🔍 [GuidedReleaseFlowScreen] 匹配到 willRelease 引导")
                                            "willRelease"
                                        }
                                        // This is a plain substring test, so any word that
                                        // contains "when" also matches.
                                        questionText.contains("什么时候") || questionText.contains("when") -> {
                                            ErrorHandler.logInfo("🔍 [GuidedReleaseFlowScreen] 匹配到 when 引导")
                                            "when"
                                        }
                                        (questionText.contains("能再释放一点") || questionText.contains("let go a little more")) && !questionText.contains("多") && !questionText.contains("even") -> {
                                            // "Could you let go a little more?" fails every
                                            // earlier case and contains "let go a little more"
                                            // without "even", which gives releaseMore. The "多" and
                                            // "even" exclusions leave the even-more wording to the
                                            // next case.
                                            ErrorHandler.logInfo("🔍 [GuidedReleaseFlowScreen] 匹配到 releaseMore 引导")
                                            "releaseMore"
                                        }
                                        // "Could you let go even more?" does not contain "let go a
                                        // little more", so it first matches here and becomes
                                        // releaseEvenMore.
                                        questionText.contains("能再多释放一点") || questionText.contains("let go even more") -> {
                                            ErrorHandler.logInfo("🔍 [GuidedReleaseFlowScreen] 匹配到 releaseEvenMore 引导")
                                            "releaseEvenMore"
                                        }
                                        else -> {
                                            // OPTIONS text that matches nothing still gets a hint
                                            // through continueRelease, provided a guide with that
                                            // type exists.
                                            ErrorHandler.logInfo("🔍 [GuidedReleaseFlowScreen] 使用默认 continueRelease 引导")
                                            "continueRelease"
                                        }
                                    }
                                    OnboardingContent.stepGuides.firstOrNull { it.stepType == stepType }
                                }
                                else -> null
                            }
                            
                            ErrorHandler.logInfo("🔍 [GuidedReleaseFlowScreen] 引导查找结果: ${if (guide != null) "找到 (${guide.stepType})" else "未找到"}")
                            
                            if (guide != null) {
                                ErrorHandler.logInfo("✅ [GuidedReleaseFlowScreen] 显示引导提示: ${guide.stepType}")
                                GuidedStepHintView(stepGuide = guide)
                                
                                Spacer(modifier = Modifier.height(20.dp))
                            }
                            
                            // Gets the step object already fetched for the hint, together with its
                            // index, so the hint and the screen describe the same element of
                            // customSteps.
                            DynamicStepScreen(
                                releaseViewModel = releaseViewModel,
                                stepIndex = state.stepIndex,
                                step = currentStep,
                                onComplete = {
                                    releaseViewModel.resetSession()
                                    onboardingViewModel.requestSkip()
                                },
                                onBack = {
                                    if (state.stepIndex == 0) {
                                        // 第一步，返回目标输入页面
                                        releaseViewModel.resetSession()
                                        // Only the first custom step goes back to the goal form.
                                        // It resets the session and sets showGoalInput, so the
                                        // form shows again once the state is NotStarted or
                                        // GoalInput.
                                        showGoalInput = true
                                    } else {
                                        // Later steps leave the goal form hidden and let the view
                                        // model choose the previous step.
                                        releaseViewModel.goToPreviousStep()
                                    }
                                }
                            )
                            // Keeps the last content clear of the navigation buttons, matching the
                            // 100 dp gap on the other step pages.
                            Spacer(modifier = Modifier.height(100.dp))
                        }
                    }
                }
                
                is ReleaseSessionState.Completed -> {
                    // 自动触发流程完成，不等待用户点击按钮
                    // 使用 LaunchedEffect 确保只执行一次
                    LaunchedEffect(Unit) {
                        // Keyed on Unit, the effect runs once each time this branch enters
                        // composition, and repeated Completed emissions while the branch stays
                        // shown do not restart it. The session is reset before
                        // completeGuidedRelease is called.
                        AppLogger.i("GuidedReleaseFlowScreen", "🎬 引导释放完成，直接跳转到引导完成页面")
                        // 关闭当前引导会话并直接完成引导释放流程
                        releaseViewModel.resetSession()
                        // 直接调用 ViewModel 完成引导释放流程
                        onboardingViewModel.completeGuidedRelease()
                    }
                    
                    // 显示加载状态，避免用户看到空白页面
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Stays on screen until the state or the onboarding flow moves on; it has
                        // no timeout of its own.
                        CircularProgressIndicator()
                    }
                }
                
                else -> {}
            }
        }
    }
}

/**
 * Collects a goal either from a tapped example or from typed text and hands back the trimmed
 * string. It keeps its own form state and calls no view model.
 */
@Composable
private fun GuidedGoalInputView(
    context: Context,
    onGoalSet: (String) -> Unit
) {
    // Cleared on any edit, so a highlighted example means the field was filled by that tap and has
    // not changed since.
    var selectedExampleGoal by remember { mutableStateOf<String?>(null) }
    // The only value the button reads: tapping an example copies the example into it.
    var customGoal by remember { mutableStateOf("") }
    val haptic = LocalHapticFeedback.current
    
    // 使用 rememberScrollState 允许滚动
    val scrollState = rememberScrollState()
    
    // Scrolling is applied before the paddings, so the 100 dp bottom padding is part of the
    // scrolled content and the last element can be scrolled above the navigation buttons.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)  // 添加垂直滚动
            .padding(horizontal = 16.dp)
            .padding(bottom = 100.dp),  // 底部增加padding避免与按钮重叠
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // spacedBy adds another 20 dp after this spacer, so the first item starts 40 dp below the
        // top.
        Spacer(modifier = Modifier.height(20.dp))
        
        // 步骤引导提示
        val goalGuide = OnboardingContent.stepGuides.firstOrNull { it.stepType == "goal" }
        // Without a "goal" guide, the card moves up directly under the spacer.
        if (goalGuide != null) {
            GuidedStepHintView(stepGuide = goalGuide)
        }
        
        // 目标输入卡片
        GlassCard {
            Column(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                Text(
                    text = stringResource(R.string.release_goal_title),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
                
                // 示例目标选择
                Column(verticalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(R.string.onboarding_guided_release_example_goals_title),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.colorScheme.secondary,
                        modifier = Modifier.fillMaxWidth()
                    )
                    
                    // Fetched again on every recomposition of the form. The highlight compares
                    // strings, so two identical examples would both show as selected.
                    val exampleGoals = OnboardingContent.getExampleGoals(context)
                    exampleGoals.forEach { goal ->
                        val isSelected = selectedExampleGoal == goal
                        
                        Surface(
                            modifier = Modifier.fillMaxWidth().clickable {
                                // Tapping an example overwrites whatever was typed.
                                selectedExampleGoal = goal
                                customGoal = goal
                            },
                            shape = RoundedCornerShape(8.dp),
                            color = if (isSelected) {
                                MaterialTheme.colorScheme.primaryContainer
                            } else {
                                MaterialTheme.colorScheme.surfaceVariant
                            }
                        ) {
                            Text(
                                text = goal,
                                modifier = Modifier.fillMaxWidth().padding(12.dp),
                                textAlign = TextAlign.Center,
                                fontSize = 15.sp
                            )
                        }
                    }
                }
                
                // 自定义目标输入
                Column(verticalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(R.string.onboarding_guided_release_custom_goal_title),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.colorScheme.secondary,
                        modifier = Modifier.fillMaxWidth()
                    )
                    
                    // Any edit drops the example highlight, even if the text still equals an
                    // example.
                    OutlinedTextField(
                        value = customGoal,
                        onValueChange = {
                            customGoal = it
                            selectedExampleGoal = null
                        },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text(text = stringResource(R.string.release_goal_title)) },
                        singleLine = true
                    )
                }
                
                // 开始按钮
                val currentGoal = customGoal.trim()
                // Whitespace-only input keeps the button disabled: "   " trims to empty, while "
                // sleep better " enables it and submits "sleep better".
                val isButtonEnabled = currentGoal.isNotEmpty()
                // The shadow is drawn by this wrapper, not by the button. It uses the button's
                // rounded shape so the glow follows its corners.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .shadow(
                            elevation = 4.dp,
                            shape = RoundedCornerShape(16.dp),
                            ambientColor = Color(0xFF5856D6).copy(alpha = 0.3f),
                            spotColor = Color(0xFF5856D6).copy(alpha = 0.3f)
                        )
                ) {
                    // Transparent container colours and zero content padding let the gradient Box
                    // fill the whole button. The gradient and the white label are drawn the same
                    // whether or not the button is enabled.
                    Button(
                        onClick = {
                            if (isButtonEnabled) {
                                // The vibration fires before the goal is handed up to the caller.
                                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                onGoalSet(currentGoal)
                            }
                        },
                        modifier = Modifier.fillMaxWidth().height(56.dp),
                        enabled = isButtonEnabled,
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            disabledContainerColor = Color.Transparent
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        // With zero content padding, fillMaxSize covers the button's full width
                        // and 56 dp height.
                        Box(
                            modifier = Modifier.fillMaxSize().background(Brush.horizontalGradient(listOf(Color(0xFF6366F1), Color(0xFF8B5CF6)))),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(text = stringResource(R.string.release_start_button), color = Color.White, fontWeight = FontWeight.SemiBold)
                        }
                    }
                }
            }
        }
    }
}
