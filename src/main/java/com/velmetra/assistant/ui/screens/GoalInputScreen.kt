/*
 * Renders the home screen as one scrolling list: a goal input card first, then a title and the
 * history entries, then a spinner while more history loads. Template and release options live in
 * local mutable states that start from the repository config, are overwritten by the parent's
 * temporary settings whenever those are non-null, and are handed to the card so its edits flow
 * back here. A scroll-driven flow hands the first-visible index to a collector that holds the
 * history ViewModel and live loading state, and a ViewModel flag tells the screen when to clear
 * the typed goal. generatePrivateGoalName builds a dated name and appends a numeric "(N)" suffix
 * when that name is taken.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import com.velmetra.assistant.R
import com.velmetra.assistant.data.repository.DefaultReleaseConfigRepository
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.ui.theme.dynamicBackgroundBrush
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.utils.LanguageManager
import com.velmetra.assistant.viewmodel.GoalInputViewModel
import com.velmetra.assistant.viewmodel.HistoryViewModel
import com.velmetra.assistant.viewmodel.ReleaseViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 目标输入屏幕
 *
 * 显示历史记录列表和 Flow 模板选择，滚动时加载更多历史记录
 *
 * @param goalInputViewModel 目标输入ViewModel
 * @param viewModel 发布 ViewModel
 * @param historyViewModel 历史记录 ViewModel
 * @param temporarySettings 临时配置，非空时优先于默认配置
 * @param onTemporarySettingsChanged 临时配置变更回调
 * @param onNavigateToHistoryDetail 导航到历史详情回调
 * @param onNavigateToReleaseSettings 导航到发布配置画面回调
 */
@Composable
fun GoalInputScreen(
    goalInputViewModel: GoalInputViewModel,
    viewModel: ReleaseViewModel,
    historyViewModel: HistoryViewModel,
    temporarySettings: TemporaryReleaseSettings? = null,
    onTemporarySettingsChanged: (TemporaryReleaseSettings) -> Unit = {},
    modifier: Modifier = Modifier,
    onNavigateToHistoryDetail: (String) -> Unit = {},
    onNavigateToReleaseSettings: () -> Unit = {}
) {
    // Kept as a State object instead of a delegated value because it is passed to
    // GoalInputCardItem unchanged, so the card reads the current text itself.
    val goalText = goalInputViewModel.goalText.collectAsState()

    val listState = androidx.compose.foundation.lazy.rememberLazyListState()
    val context = LocalContext.current
    // Shared with the card; it is reset to false whenever the clear-input flag is handled below.
    val isButtonPressed = remember { mutableStateOf(false) }
    val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()  // 用于启动协程

    // 创建配置仓库实例
    val repository = remember {
        // Remembered so recompositions reuse one repository; getCurrentConfig below is the initial
        // value so the first frame already has real config values instead of waiting for
        // observeConfig to emit.
        DefaultReleaseConfigRepository(context, Gson())
    }

    // 监听配置变化
    val currentConfig by repository.observeConfig().collectAsState(
        initial = repository.getCurrentConfig()
    )

    // UI初始化日志
    AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    // These logs sit in the composable body, so they run on every recomposition, not only when the
    // screen is first created.
    AppLogger.d("GoalInputScreen", "📱 [首页初始化] GoalInputScreen 创建")
    AppLogger.d("GoalInputScreen", "📱 [首页初始化] 接收到的临时配置: $temporarySettings")
    if (temporarySettings != null) {
        AppLogger.d("GoalInputScreen", "📱 [首页初始化] 临时配置详情:")
        AppLogger.d("GoalInputScreen", "📱 [首页初始化]   - templateID: ${temporarySettings.templateID}")
        AppLogger.d("GoalInputScreen", "📱 [首页初始化]   - templateName: ${temporarySettings.templateName}")
        AppLogger.d("GoalInputScreen", "📱 [首页初始化]   - showCompletionPage: ${temporarySettings.showCompletionPage}")
        AppLogger.d("GoalInputScreen", "📱 [首页初始化]   - showReleaseInfoToast: ${temporarySettings.showReleaseInfoToast}")
        AppLogger.d("GoalInputScreen", "📱 [首页初始化]   - negativeOptionBehavior: ${temporarySettings.negativeOptionBehavior}")
    } else {
        AppLogger.d("GoalInputScreen", "📱 [首页初始化] ⚠️ 临时配置为 null，将使用默认配置")
    }
    AppLogger.d("GoalInputScreen", "📱 [首页初始化] 初始配置:")
    AppLogger.d("GoalInputScreen", "📱 [首页初始化]   - defaultFlowId: ${currentConfig.defaultFlowId}")
    AppLogger.d("GoalInputScreen", "📱 [首页初始化]   - defaultFlowName: ${currentConfig.defaultFlowName}")
    AppLogger.d("GoalInputScreen", "📱 [首页初始化]   - showCompletionPage: ${currentConfig.showCompletionPage}")
    AppLogger.d("GoalInputScreen", "📱 [首页初始化]   - showReleaseInfoToast: ${currentConfig.showReleaseInfoToast}")
    AppLogger.d("GoalInputScreen", "📱 [首页初始化]   - negativeOptionBehavior: ${currentConfig.negativeOptionBehavior}")
    AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

    // 本地配置状态：初始值取自当前配置，由下方 LaunchedEffect 同步更新
    val selectedTemplateId = remember { mutableStateOf(currentConfig.defaultFlowId) }
    val showCompletionPage = remember { mutableStateOf(currentConfig.showCompletionPage) }
    val showReleaseInfoToast = remember { mutableStateOf(currentConfig.showReleaseInfoToast) }
    val negativeOptionBehavior = remember { mutableStateOf(currentConfig.negativeOptionBehavior) }
    val negativeJumpToStep = remember { mutableStateOf(currentConfig.negativeJumpToStep) }

    // 配置或临时配置变化时同步本地状态：
    // - 优先使用 temporarySettings（如果存在），否则使用 currentConfig
    LaunchedEffect(currentConfig, temporarySettings) {
        AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.d("GoalInputScreen", "🔄 [配置变更] LaunchedEffect 触发")
        AppLogger.d("GoalInputScreen", "🔄 [配置变更] currentConfig: $currentConfig")
        AppLogger.d("GoalInputScreen", "🔄 [配置变更] temporarySettings: $temporarySettings")

        // 优先使用 temporarySettings
        if (temporarySettings != null) {
            AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            AppLogger.d("GoalInputScreen", "🔄 [配置变更] 检测到父组件传递的临时配置")
            AppLogger.d("GoalInputScreen", "🔄 [配置变更]   - templateID: ${temporarySettings.templateID}")
            AppLogger.d("GoalInputScreen", "🔄 [配置变更]   - showCompletionPage: ${temporarySettings.showCompletionPage}")
            AppLogger.d("GoalInputScreen", "🔄 [配置变更]   - showReleaseInfoToast: ${temporarySettings.showReleaseInfoToast}")
            AppLogger.d("GoalInputScreen", "🔄 [配置变更]   - negativeOptionBehavior: ${temporarySettings.negativeOptionBehavior}")

            // Each rerun overwrites all five states, which also discards any value the card wrote
            // into them since the last run.
            selectedTemplateId.value = temporarySettings.templateID
            showCompletionPage.value = temporarySettings.showCompletionPage
            showReleaseInfoToast.value = temporarySettings.showReleaseInfoToast
            negativeOptionBehavior.value = temporarySettings.negativeOptionBehavior
            negativeJumpToStep.value = temporarySettings.negativeJumpToStep

            AppLogger.d("GoalInputScreen", "🔄 [配置变更] ✅ 已应用父组件传递的临时配置")
            AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        } else {
            // 如果没有传递 temporarySettings，使用 currentConfig
            AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            AppLogger.d("GoalInputScreen", "🔄 [配置变更] 使用默认配置")
            AppLogger.d("GoalInputScreen", "🔄 [配置变更] 旧值:")
            AppLogger.d("GoalInputScreen", "🔄 [配置变更]   - selectedTemplateId: ${selectedTemplateId.value}")
            AppLogger.d("GoalInputScreen", "🔄 [配置变更]   - showCompletionPage: ${showCompletionPage.value}")
            AppLogger.d("GoalInputScreen", "🔄 [配置变更]   - showReleaseInfoToast: ${showReleaseInfoToast.value}")
            AppLogger.d("GoalInputScreen", "🔄 [配置变更]   - negativeOptionBehavior: ${negativeOptionBehavior.value}")

            // Same five fields as the temporary branch, taken from the repository config, so both
            // sources leave the states in the same shape.
            selectedTemplateId.value = currentConfig.defaultFlowId
            showCompletionPage.value = currentConfig.showCompletionPage
            showReleaseInfoToast.value = currentConfig.showReleaseInfoToast
            negativeOptionBehavior.value = currentConfig.negativeOptionBehavior
            negativeJumpToStep.value = currentConfig.negativeJumpToStep

            AppLogger.d("GoalInputScreen", "🔄 [配置变更] 新值:")
            AppLogger.d("GoalInputScreen", "🔄 [配置变更]   - selectedTemplateId: ${selectedTemplateId.value}")
            AppLogger.d("GoalInputScreen", "🔄 [配置变更]   - showCompletionPage: ${showCompletionPage.value}")
            AppLogger.d("GoalInputScreen", "🔄 [配置变更]   - showReleaseInfoToast: ${showReleaseInfoToast.value}")
            AppLogger.d("GoalInputScreen", "🔄 [配置变更]   - negativeOptionBehavior: ${negativeOptionBehavior.value}")
            AppLogger.d("GoalInputScreen", "🔄 [配置变更] ✅ 配置已更新")
            AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        }
    }

    // 收集 ViewModel 的模板状态
    val templateState by goalInputViewModel.templateState.collectAsState()
    // remember keyed by the value itself just returns that value, so templates and
    // isLoadingTemplates follow templateState on each emission.
    val templates = remember(templateState.templates) { templateState.templates }
    val isLoadingTemplates = remember(templateState.isLoading) { templateState.isLoading }

    // 模板状态日志
    AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    AppLogger.d("GoalInputScreen", "📦 [模板加载] ViewModel状态检查")
    AppLogger.d("GoalInputScreen", "📦 [模板加载] templates.size: ${templates.size}")
    AppLogger.d("GoalInputScreen", "📦 [模板加载] isLoading: $isLoadingTemplates")
    AppLogger.d("GoalInputScreen", "📦 [模板加载] error: ${templateState.error}")
    AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

    // 私密目标名称前缀
    val defaultGoalName = stringResource(R.string.release_goal_private_default)

    // 订阅 ViewModel 的历史记录状态
    val displayedHistoriesState = historyViewModel.displayedHistories.collectAsState()
    val displayedHistories by displayedHistoriesState
    val isLoadingMoreState = historyViewModel.isLoadingMore.collectAsState()
    val isLoadingMore by isLoadingMoreState

    // 历史记录状态日志
    AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    AppLogger.d("GoalInputScreen", "📚 [历史记录] 当前状态")
    AppLogger.d("GoalInputScreen", "📚 [历史记录] displayedHistories.size: ${displayedHistories.size}")
    AppLogger.d("GoalInputScreen", "📚 [历史记录] isLoadingMore: $isLoadingMore")
    AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

    // 订阅会话状态和清空输入标志
    val sessionState by viewModel.sessionState.collectAsState()
    val shouldClearGoalInput by viewModel.shouldClearGoalInput.collectAsState()

    // 当需要清空输入时，清空输入框
    LaunchedEffect(shouldClearGoalInput) {
        AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.d("GoalInputScreen", "🔄 [清空标志] LaunchedEffect 触发")
        AppLogger.d("GoalInputScreen", "🔄 [清空标志] shouldClearGoalInput: $shouldClearGoalInput")
        if (shouldClearGoalInput) {
            AppLogger.d("GoalInputScreen", "🔄 [清空标志] ✅ 检测到清空标志，清空输入")
            goalInputViewModel.clearGoalText()
            isButtonPressed.value = false
            viewModel.clearGoalInputFlag()  // 清除标志
            AppLogger.d("GoalInputScreen", "🔄 [清空标志] ✅ 输入已清空，标志已清除")
        } else {
            AppLogger.d("GoalInputScreen", "🔄 [清空标志] ⏭️ 标志为 false，不清空输入")
        }
        AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }

    // 会话状态日志
    AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    AppLogger.d("GoalInputScreen", "🔄 [会话状态] 当前状态: $sessionState")
    AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

    // 监听滚动事件，触发历史记录加载
    LaunchedEffect(listState, displayedHistories.size) {
        snapshotFlow(GoalInputScreenVisibleIndex(listState))
            .distinctUntilChanged()
            .catch { GoalInputScreenScrollErrorLogger().invoke(this, it) }
            .collect(GoalInputScreenLoadMoreCollector(historyViewModel, displayedHistoriesState, isLoadingMoreState))
    }

    // 清空标志变化时再次检查并清空输入
    LaunchedEffect(shouldClearGoalInput) {
        AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.d("GoalInputScreen", "🔄 [清空标志] LaunchedEffect 触发")
        AppLogger.d("GoalInputScreen", "🔄 [清空标志] shouldClearGoalInput: $shouldClearGoalInput")
        if (shouldClearGoalInput) {
            AppLogger.d("GoalInputScreen", "🔄 [清空标志] ✅ 检测到清空标志，清空输入")
            goalInputViewModel.clearGoalText()
            isButtonPressed.value = false
            viewModel.clearGoalInputFlag()  // 清除标志
            AppLogger.d("GoalInputScreen", "🔄 [清空标志] ✅ 输入已清空，标志已清除")
        } else {
            AppLogger.d("GoalInputScreen", "🔄 [清空标志] ⏭️ 标志为 false，不清空输入")
        }
        AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }

    // UI 渲染日志
    AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    AppLogger.d("GoalInputScreen", "🎨 [UI渲染] GoalInputScreen UI 开始渲染")
    AppLogger.d("GoalInputScreen", "🎨 [UI渲染] templates.size: ${templates.size}")
    AppLogger.d("GoalInputScreen", "🎨 [UI渲染] displayedHistories.size: ${displayedHistories.size}")
    AppLogger.d("GoalInputScreen", "🎨 [UI渲染] isLoadingTemplates: $isLoadingTemplates")
    AppLogger.d("GoalInputScreen", "🎨 [UI渲染] selectedTemplateId: ${selectedTemplateId.value}")
    AppLogger.d("GoalInputScreen", "🎨 [UI渲染] temporarySettings: $temporarySettings")
    AppLogger.d("GoalInputScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

    // 使用 Box 承载内容区域
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(brush = dynamicBackgroundBrush())
    ) {
        AppLogger.d("GoalInputScreen", "🎨 [UI渲染] Box 容器已创建")
        // Item order matters: the input card is always index 0, the title follows only when there
        // is history, the history rows come next, and the spinner comes last, so the visible index
        // the scroll flow watches includes the card and title.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // This log is in the LazyColumn content builder, so it runs when the item list is
            // rebuilt, not once per displayed item.
            AppLogger.d("GoalInputScreen", "🎨 [UI渲染] LazyColumn 开始构建")
            // 头部内容
            item {
                // Builds the card object with every shared state and calls its invoke inside this
                // item; because the mutable states and State objects are passed by reference, the
                // card's changes to template or options are read by this screen on its next
                // recomposition.
                with(GoalInputCardItem(
                    onNavigateToReleaseSettings = onNavigateToReleaseSettings,
                    goalText = goalText,
                    goalInputViewModel = goalInputViewModel,
                    isButtonPressed = isButtonPressed,
                    privateGoalPrefix = defaultGoalName,
                    context = context,
                    configRepository = repository,
                    templates = templates,
                    viewModel = viewModel,
                    coroutineScope = coroutineScope,
                    displayedHistories = displayedHistoriesState,
                    selectedTemplateId = selectedTemplateId,
                    showCompletionPage = showCompletionPage,
                    showReleaseInfoToast = showReleaseInfoToast,
                    negativeOptionBehavior = negativeOptionBehavior,
                    negativeJumpToStep = negativeJumpToStep
                )) { invoke() }
            }

            // 历史记录区域（只在有历史记录时显示）
            if (displayedHistories.isNotEmpty()) {
                // Added as its own item only when there is at least one history entry, so an empty
                // history shows just the input card.
                item {
                    ReleaseHistoryHeader()
                }
            }

            // 历史记录列表
            items(
                count = displayedHistories.size,
                key = HistoryItemKeyLookup(ReleaseHistoryIdSelector, displayedHistories)
            ) { index ->
                HistoryItemContent(displayedHistories, onNavigateToHistoryDetail).invoke(this, index)
            }

            // 加载更多指示器
            if (isLoadingMore) {
                // Appended after the last history row while isLoadingMore is true, so the spinner
                // appears at the bottom where scrolling reached.
                item {
                    LoadingMoreIndicator()
                }
            }
        }
    }
}

/**
 * 历史记录区域标题
 */
@Composable
private fun ReleaseHistoryHeader() {
    Text(
        text = stringResource(R.string.history_title),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * 加载更多指示器
 */
@Composable
private fun LoadingMoreIndicator() {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
    }
}

/**
 * 生成私密目标唯一名称（工具函数）
 *
 * 去重策略：
 * 1. 原始名称未被占用时直接使用，不添加数字后缀
 * 2. 发现冲突时，取已使用的最大编号加一作为后缀
 *
 * @param prefix 目标名称前缀
 * @param existingGoals 已有目标列表
 * @param context Android Context（用于检测语言）
 * @return 唯一的名称
 */
internal fun generatePrivateGoalName(
    prefix: String,
    existingGoals: List<String>,
    context: android.content.Context
): String {
    // 使用当前日期
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    // Formatted at call time with day precision and the default locale, so every name made on the
    // same day shares one base and names from different days differ in their date part.
    val currentDate = dateFormat.format(Date())

    // 英文在日期前加空格，其他语言不加
    val currentLanguage = LanguageManager.getCurrentLanguage(context)
    // Compared exactly with "en"; any other value returned by getCurrentLanguage gives the prefix
    // and date joined with no space.
    val baseName = if (currentLanguage == "en") {
        "${prefix} ${currentDate}"  // 英文：需要空格
    } else {
        "${prefix}${currentDate}"    // 其他语言：不需要空格
    }

    // 步骤1：检查原始名称是否可用
    if (baseName !in existingGoals) {
        // 原始名称可用，直接返回
        return baseName
    }

    // 步骤2：找出已使用的最大数字编号（至少为1）
    var maxNumber = 1

    // Only entries of the form base + "(" + integer + ")" count. Example with base B and ["B",
    // "B(3)", "B(x)", "B (5)"]: "B(3)" gives 3, "B(x)" fails toIntOrNull, and " (5)" does not
    // start with "(", so maxNumber is 3. Gaps are never filled: ["B", "B(5)"] gives "B(6)".
    existingGoals.forEach { goal ->
        // 检查是否以相同的基础名称开头
        if (goal.startsWith(baseName) && goal != baseName) {
            val suffix = goal.removePrefix(baseName)

            // 检查后缀是否为数字格式：(N)
            if (suffix.startsWith("(") && suffix.endsWith(")")) {
                // Suffixes like "(2)(3)" leave "2)(3", which does not parse and is skipped; "(-4)"
                // parses to -4, which maxOf with 1 ignores.
                val numStr = suffix.removePrefix("(").removeSuffix(")")
                val num = numStr.toIntOrNull()
                if (num != null) {
                    maxNumber = maxOf(maxNumber, num)
                }
            }
        }
    }

    // 步骤3：生成最终名称，编号为最大编号加一
    return "${baseName}(${maxNumber + 1})"
}
