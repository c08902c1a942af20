/*
 * Shows the emotion step of a release session: the user types an emotion or taps one of a paged
 * set of options, and the choice goes to ReleaseViewModel.setEmotion. Options come first from
 * EmotionConfigCacheManager for the current language, and only when that cache is empty from a
 * flow collected from EmotionConfigRepository. The result is reduced to display strings in
 * finalEmotions, cut into pages of 12, and laid out three per row. A tap or keystroke writes
 * selectedEmotion, and an effect keyed on it submits the value after 500 ms, while the Next button
 * submits at once. The smaller composables draw the chip, the goal header and the page controls.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R
import com.velmetra.assistant.cache.EmotionConfigCacheManager
import com.velmetra.assistant.data.AppDatabase
import com.velmetra.assistant.models.EmotionConfig
import com.velmetra.assistant.repository.EmotionConfigRepository
import com.velmetra.assistant.ui.components.GlassCard
import com.velmetra.assistant.ui.components.GlassTextField
import com.velmetra.assistant.ui.components.GradientButton
import com.velmetra.assistant.ui.theme.dynamicBackgroundBrush
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.utils.LanguageManager
import com.velmetra.assistant.viewmodel.ReleaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * 情绪选择页面
 *
 * 功能：
 * - 显示目标标签
 * - 输入或选择情绪
 * - 显示情绪选项标签（可分页）
 */
@Composable
fun EmotionSelectionScreen(
    releaseViewModel: ReleaseViewModel,
    modifier: Modifier = Modifier,
    @Suppress("UNUSED_PARAMETER") onComplete: (() -> Unit)? = null,  // 返回首页回调
    @Suppress("UNUSED_PARAMETER") onBack: (() -> Unit)? = null  // 返回上一页回调
) {
    // The repository is built once per composition from the app database's emotion config DAO and
    // the context, so recompositions reuse the same instance.
    val context = LocalContext.current
    val emotionConfigRepository = remember {
        val database = AppDatabase.getDatabase(context)
        EmotionConfigRepository(database.emotionConfigDao(), context)
    }

    // 🌍 多语言：获取当前应用语言
    val appLanguage = LanguageManager.getCurrentLanguage(context)
    // Only the app code "zh" maps to "zh-Hans"; every other code falls back to "en", and this
    // value keys both the cache lookup and the repository query.
    val currentLanguage = when (appLanguage) {
        "zh" -> "zh-Hans"
        else -> "en"
    }
    // The key is remembered with no inputs, so it keeps the language seen on first composition;
    // the loading effect below is also keyed on currentLanguage, so a language change still
    // restarts it.
    val repositoryKey = remember { "${emotionConfigRepository::class.simpleName}_$currentLanguage" }

    // 🔍 诊断日志：记录语言和执行
    AppLogger.d("EmotionSelection", "=== EmotionSelectionScreen 重组 ===")
    // These log calls sit in the composable body and run on every recomposition, not just once.
    AppLogger.d("EmotionSelection", "应用语言: $appLanguage")
    AppLogger.d("EmotionSelection", "当前语言: $currentLanguage")

    // 🚀 获取缓存管理器单例
    val cacheManager = remember { EmotionConfigCacheManager.getInstance(context) }

    // 🔥 从缓存加载初始数据（如果有）
    val initialCachedEmotions = remember(currentLanguage) {
        // Keyed on currentLanguage, so the cache is read again when the language changes; the
        // state holders below are remembered without keys and keep their first values, which is
        // why the next effect copies a new cached list into them.
        cacheManager.getCachedEmotions(currentLanguage)
    }

    // 感受配置状态（数据库/缓存中的数据）
    var configuredEmotions by remember { mutableStateOf(initialCachedEmotions) }
    // 数据来源：true=缓存加载，false=数据库加载
    var isFromCache by remember { mutableStateOf(initialCachedEmotions.isNotEmpty()) }
    // 数据加载完成状态（用于区分"加载中"和"无数据"）
    var hasDataLoaded by remember { mutableStateOf(initialCachedEmotions.isNotEmpty()) }
    // 默认感受（仅在数据库确认无数据时使用）
    var defaultEmotions by remember { mutableStateOf<List<String>>(emptyList()) }

    // 🚀 缓存数据立即更新UI，不等待数据库检查
    LaunchedEffect(initialCachedEmotions) {
        // An empty cache leaves the state untouched here, and the database effect is then the only
        // thing that fills it.
        if (initialCachedEmotions.isNotEmpty()) {
            AppLogger.d("EmotionSelection", "⚡ 缓存数据立即更新UI (size=${initialCachedEmotions.size})")
            configuredEmotions = initialCachedEmotions
            isFromCache = true
            hasDataLoaded = true
        }
    }

    // 🔥 检查并从数据库加载数据（后台执行，不阻塞UI）
    LaunchedEffect(repositoryKey, currentLanguage) {
        // This effect owns the database path; when the cache has data it returns straight away and
        // never subscribes, so later database changes are not seen until the cache is empty.
        AppLogger.d("EmotionSelection", "🚀 启动缓存检查 (language=$currentLanguage, cacheSize=${initialCachedEmotions.size})")

        // 🎯 只有在缓存为空时才检查数据库
        if (initialCachedEmotions.isNotEmpty()) {
            AppLogger.d("EmotionSelection", "✅ 缓存有效，跳过数据库检查！使用缓存数据 (size=${initialCachedEmotions.size})")
            return@LaunchedEffect
        }

        // ⚠️ 只有缓存无效时才检查数据库
        AppLogger.d("EmotionSelection", "⚠️ 缓存无效，仅在此时检查数据库")

        try {
            // 🎯 调用 Repository 获取感受配置
            val emotions = emotionConfigRepository.getEmotions(currentLanguage, "CONTROL")
            // collect suspends for as long as the flow keeps emitting, so the effect stays alive
            // and applies each new emission; a non-empty list replaces the shown one, while an
            // empty emission keeps the previous list but still marks loading as done so the
            // empty-state text can replace the waiting state.
            emotions.collect { flowData: List<EmotionConfig> ->
                if (flowData.isNotEmpty()) {
                    configuredEmotions = flowData
                    isFromCache = false
                }
                hasDataLoaded = true
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that leaving the screen or a key change stops
            // collection, instead of being logged as a failure and marked as loaded.
            throw e
        } catch (e: Exception) {
            AppLogger.e("EmotionSelection", "❌ 数据加载失败: ${e.message}", e)
            // Marking the load as finished on error lets the empty-state text show instead of
            // leaving the list blank forever.
            hasDataLoaded = true // 异常时也标记已加载（避免一直loading）
        }
    }
    // 最终使用的感受列表（记录数据来源）
    // 逻辑：数据库有配置使用配置，数据库确认无数据使用默认，否则显示加载中
    val finalEmotions: List<String> by remember(configuredEmotions, defaultEmotions, hasDataLoaded, isFromCache) {
        // The remember keys match every value read inside, so a new derived state is built
        // whenever any of them changes. Priority is configured entries (mapped to their text),
        // then the default list once loading has finished, then an empty list while waiting.
        derivedStateOf {
            val data: List<String> = when {
                configuredEmotions.isNotEmpty() -> {
                    val source = if (isFromCache) "缓存" else "数据库"
                    AppLogger.d("EmotionSelection", "🏆 使用配置的感受 ($source, size=${configuredEmotions.size})")
                    configuredEmotions.map { it.text }
                }
                hasDataLoaded && defaultEmotions.isNotEmpty() -> {
                    AppLogger.w("EmotionSelection", "⚠️ 数据库确认无数据，使用默认感受 (size=${defaultEmotions.size})")
                    defaultEmotions
                }
                else -> {
                    AppLogger.d("EmotionSelection", "⏳ 数据加载中...")
                    emptyList<String>()
                }
            }
            // This label only feeds the log line below and does not check hasDataLoaded, unlike
            // the branch choice above.
            val source = when {
                configuredEmotions.isNotEmpty() -> if (isFromCache) "缓存" else "数据库"
                defaultEmotions.isNotEmpty() -> "默认"
                else -> "加载中"
            }
            AppLogger.d("EmotionSelection", "📋 最终显示感受: ${data.take(3)} (total=${data.size}, source=$source)")
            data
        }
    }
    var customEmotion by remember { mutableStateOf("") }
    var selectedEmotion by remember { mutableStateOf("") }

    // One scroll state covers the whole page, so the input, grid and page controls scroll together
    // on short screens.
    val scrollState = rememberScrollState()

    // 使用 StateFlow 收集当前会话数据
    val currentSession by releaseViewModel.currentSession.collectAsState()

    // 分页配置（每页显示 12 个情绪）
    val pageSize = 12
    // The page index is zero-based and is not reset when finalEmotions changes; the range check in
    // currentPageEmotions handles an index past the end by returning an empty page.
    var currentPage by remember { mutableStateOf(0) }

    // 计算总页数和是否需要分页（当finalEmotions改变时重新计算）
    val totalPages by remember(finalEmotions) {
        derivedStateOf {
            // Ceiling division: 25 items give (25 + 11) / 12 = 3 pages, and 24 give 35 / 12 = 2;
            // an empty list still counts as 1 page.
            if (finalEmotions.isEmpty()) 1 else ((finalEmotions.size + pageSize - 1) / pageSize).coerceAtLeast(1)
        }
    }
    val needsPagination by remember(finalEmotions) {
        // Controls appear only above 12 items, so exactly 12 fits on one page with no controls.
        derivedStateOf { finalEmotions.size > pageSize }
    }

    // 获取当前页的情绪列表（当finalEmotions或currentPage改变时重新计算）
    val currentPageEmotions by remember(finalEmotions, currentPage) {
        derivedStateOf {
            var emotions = emptyList<String>()
            if (finalEmotions.isNotEmpty()) {
                // For page 2 with 25 items, startIndex is 24 and endIndex is min(36, 25) = 25,
                // giving a one-item page.
                val startIndex = currentPage * pageSize
                val endIndex = minOf(startIndex + pageSize, finalEmotions.size)
                if (startIndex < finalEmotions.size) {
                    emotions = finalEmotions.subList(startIndex, endIndex)
                    AppLogger.d("EmotionSelection", "📄 当前页感受 (page=$currentPage, emotions=${emotions.take(2)})")
                } else {
                    AppLogger.d("EmotionSelection", "⚠️ 页索引超出范围 (page=$currentPage, startIndex=$startIndex, size=${finalEmotions.size})")
                }
            }
            AppLogger.d("EmotionSelection", "🔢 分页计算 (total=${finalEmotions.size}, page=$currentPage, pageSize=$pageSize, resultSize=${emotions.size})")
            emotions
        }
    }

    // 当选中情绪时，延迟提交选择
    LaunchedEffect(selectedEmotion) {
        // The effect restarts on every change of selectedEmotion, which cancels a pending delay,
        // so only a value left unchanged for 500 ms is submitted; because typing also writes
        // selectedEmotion, keystrokes are debounced the same way, and an empty value submits
        // nothing.
        if (selectedEmotion.isNotEmpty()) {
            delay(500) // 500ms 延迟
            releaseViewModel.setEmotion(selectedEmotion)
        }
    }

    // 主体UI
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(dynamicBackgroundBrush())
    ) {
        // The column scrolls vertically, so the lazy grid inside it needs a bounded height, which
        // the fixed 260 dp gives; the empty-state box uses the same height so the layout does not
        // jump between states.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState) // 添加垂直滚动
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // The page controls sit inside this card below the inner column, so they stay grouped
            // with the options they page through.
            GlassCard {
                Column(
                    verticalArrangement = Arrangement.spacedBy(24.dp)
                ) {
                    // 目标标签展示 - 位于最上方
                    GoalDisplayCard(goal = currentSession.goal)

                    Text(
                        text = stringResource(R.string.release_emotion_title),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )

                    // 输入框 + 按钮区域
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Each keystroke updates both the field and the selection, so typed text
                        // that exactly matches an option also highlights that chip and starts the
                        // delayed submit.
                        GlassTextField(
                            value = customEmotion,
                            onValueChange = {
                                customEmotion = it
                                selectedEmotion = it
                            },
                            placeholder = stringResource(R.string.release_emotion_input_placeholder)
                        )

                        // 主按钮 - 只有在有输入时才显示
                        if (customEmotion.trim().isNotEmpty()) {
                            // The button appears only when the trimmed text is non-empty, but it
                            // submits customEmotion untrimmed and at once, separate from the
                            // delayed submit driven by selectedEmotion.
                            GradientButton(
                                text = stringResource(R.string.release_next_button),
                                onClick = {
                                    releaseViewModel.setEmotion(customEmotion)
                                },
                                enabled = true
                            )
                        }
                    }

                    // 情绪选项标签区域
                    if (currentPageEmotions.isNotEmpty()) {
                        // 使用固定高度容器，确保分页按钮位置稳定
                        val containerHeight = 260.dp

                        // 只显示当前页的情绪
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(3),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(containerHeight)
                        ) {
                            // A tap writes the emotion into the text field as well, which makes
                            // the Next button appear and restarts the delayed submit for this
                            // value.
                            items(currentPageEmotions) { emotion ->
                                EmotionChip(
                                    emotion = emotion,
                                    isSelected = selectedEmotion == emotion,
                                    onClick = {
                                        selectedEmotion = emotion
                                        customEmotion = emotion
                                    }
                                )
                            }
                        }
                    } else {
                        // 无情绪选项时的提示状态（带固定高度）
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(260.dp),  // 与Grid容器高度一致
                            contentAlignment = Alignment.Center
                        ) {
                            // This text covers both the waiting state and a finished load with
                            // nothing to show, because both leave the current page empty.
                            Text(
                                text = stringResource(R.string.no_emotion_options),
                                style = MaterialTheme.typography.bodyMedium,
                                color = Color.Gray,
                                textAlign = androidx.compose.ui.text.style.TextAlign.Center
                            )
                        }
                    }
                }

                // 分页控制按钮 - 根据是否需要分页显示
                if (needsPagination) {
                    // The bounds checks in these callbacks match the enabled rules in
                    // EmotionSelectionPaginationControls, so currentPage stays between 0 and
                    // totalPages - 1 when it is changed here.
                    EmotionSelectionPaginationControls(
                        currentPage = currentPage,
                        totalPages = totalPages,
                        onPreviousPage = {
                            if (currentPage > 0) {
                                // Decrements only from page 1 upward, so the index never goes
                                // below zero.
                                currentPage -= 1
                            }
                        },
                        onNextPage = {
                            if (currentPage < totalPages - 1) {
                                // Increments only below the last index, so with 3 pages the index
                                // stops at 2.
                                currentPage += 1
                            }
                        },
                        modifier = Modifier.padding(vertical = 8.dp)
                    )
                } else {
                    // 占位空间，保持布局稳定
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    }
}

/**
 * 情绪标签Chip组件
 */
@Composable
fun EmotionChip(
    emotion: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false
) {
    // The interaction source is remembered so the ripple keeps its press state across
    // recompositions of the chip.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.linearGradient(
                    colors = if (isSelected) {
                        // Selected chips get a solid two-colour gradient; the end offset at
                        // positive infinity makes the gradient run diagonally across the chip's
                        // full size.
                        listOf(Color(0xFF5856D6), Color(0xFFAF52DE))
                    } else {
                        listOf(
                            Color.White.copy(alpha = 0.7f),
                            Color.White.copy(alpha = 0.5f)
                        )
                    },
                    start = Offset(0f, 0f),
                    end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                ),
                shape = RoundedCornerShape(16.dp)
            )
            .border(
                width = 2.dp,
                color = if (isSelected) Color.Transparent else Color(0xFF5856D6).copy(alpha = 0.1f),
                shape = RoundedCornerShape(16.dp)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(
                    bounded = true,
                    color = if (isSelected) Color.White.copy(alpha = 0.3f) else Color(0xFF5856D6).copy(alpha = 0.2f)
                ),
                onClick = onClick
            )
            .padding(horizontal = 8.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // Text colour flips to white on the selected gradient and stays dark on the translucent
        // white background.
        Text(
            text = emotion,
            fontSize = 13.sp,
            color = if (isSelected) Color.White else Color(0xFF1F2937),
            fontWeight = FontWeight.Medium,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
    }
}

/**
 * 目标展示卡片 - 用于在情绪页面显示当前目标
 */
@Composable
fun GoalDisplayCard(goal: String, modifier: Modifier = Modifier) {
    // The same diagonal gradient as the selected chip, at 10% alpha, so the goal header stays a
    // light tint behind dark text.
    val brush = Brush.linearGradient(
        colors = listOf(
            Color(0xFF5856D6).copy(alpha = 0.1f),
            Color(0xFFAF52DE).copy(alpha = 0.1f)
        ),
        start = Offset(0f, 0f),
        end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(brush, RoundedCornerShape(16.dp))
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The label is uppercased at runtime, which only changes scripts that have letter case.
        Text(
            text = stringResource(R.string.history_goal_label).uppercase(),
            color = Color(0xFF5856D6),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
        // The goal text comes from the session collected from ReleaseViewModel, so it updates when
        // the session state emits a new value.
        Text(
            text = goal,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
    }
}

/**
 * 情绪选择页面分页控制组件
 * 单行内所有元素居中对齐
 */
@Composable
fun EmotionSelectionPaginationControls(
    currentPage: Int,
    totalPages: Int,
    onPreviousPage: () -> Unit,
    onNextPage: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 前一页按钮（带背景色的按钮，40x40dp）
        IconButton(
            onClick = onPreviousPage,
            enabled = currentPage > 0,
            modifier = Modifier
                .size(40.dp)
                .background(
                    if (currentPage > 0) Color(0xFF5856D6).copy(alpha = 0.1f) else Color.Gray.copy(alpha = 0.1f),
                    RoundedCornerShape(20.dp)
                )
        ) {
            // The previous button is disabled and greyed on page 0; colour and enabled state both
            // come from currentPage > 0.
            Icon(
                imageVector = Icons.Default.ChevronLeft,
                contentDescription = stringResource(R.string.content_description_previous_page),
                tint = if (currentPage > 0) Color(0xFF5856D6) else Color.Gray
            )
        }

        // 页码显示
        Text(
            text = "${currentPage + 1} / $totalPages",
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium,
            color = Color(0xFF1F2937),
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        // 后一页按钮（带背景色的按钮，40x40dp）
        IconButton(
            onClick = onNextPage,
            enabled = currentPage < totalPages - 1,
            modifier = Modifier
                .size(40.dp)
                .background(
                    if (currentPage < totalPages - 1) Color(0xFF5856D6).copy(alpha = 0.1f) else Color.Gray.copy(alpha = 0.1f),
                    RoundedCornerShape(20.dp)
                )
        ) {
            // The next button is disabled on the last index; with totalPages 3 the label reads "3
            // / 3" at currentPage 2, since the shown number is the zero-based page plus one.
            Icon(
                imageVector = Icons.Default.ChevronRight,
                contentDescription = stringResource(R.string.content_description_next_page),
                tint = if (currentPage < totalPages - 1) Color(0xFF5856D6) else Color.Gray
            )
        }
    }
}
