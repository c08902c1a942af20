/*
 * Shows emotion words grouped into levels as a compact chart: a row of level tabs, a horizontal
 * pager of four-column button grids, and page dots for levels that span several pages. Each
 * level's emotions are first cut into 48-item pages and laid out back to back as one global page
 * list, so the pager scrolls across level boundaries. A per-level page range map links the two:
 * tabs jump to a level's first page, and the current page decides which tab is highlighted. A
 * tapped emotion is highlighted briefly, then passed to the caller, and further taps are ignored
 * until that cycle ends.
 */
package com.velmetra.assistant.ui.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.EmotionChartLevel
import com.velmetra.assistant.utils.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Tint per level id, used at 25% alpha for tabs that are not selected; ids not in the map get
 * gray.
 */
private val levelColors = mapOf(
    "apathy" to Color(0xFF9E9E9E),
    "grief" to Color(0xFF78909C),
    "fear" to Color(0xFF9575CD),
    "lust" to Color(0xFFFF9800),
    "anger" to Color(0xFFEF5350),
    "pride" to Color(0xFFFFC107),
    "courageousness" to Color(0xFF26A69A),
    "acceptance" to Color(0xFF4DB6AC),
    "peace" to Color(0xFF64B5F6)
)

/**
 * Short tab labels per level id; ids not in the map show the first character of the level name
 * instead.
 */
private val levelAbbreviationResIds = mapOf(
    "apathy" to R.string.emotion_chart_abbr_apathy,
    "grief" to R.string.emotion_chart_abbr_grief,
    "fear" to R.string.emotion_chart_abbr_fear,
    "lust" to R.string.emotion_chart_abbr_lust,
    "anger" to R.string.emotion_chart_abbr_anger,
    "pride" to R.string.emotion_chart_abbr_pride,
    "courageousness" to R.string.emotion_chart_abbr_courageousness,
    "acceptance" to R.string.emotion_chart_abbr_acceptance,
    "peace" to R.string.emotion_chart_abbr_peace
)

@Composable
fun EmotionChartCompactView(
    levels: List<EmotionChartLevel>,
    onEmotionSelected: (String) -> Unit
) {
    // Dark mode is inferred from the theme background: a red channel below half counts as dark,
    // and this flag drives every accent and text color below.
    val isDark = MaterialTheme.colorScheme.background.red < 0.5f
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Both lists are rebuilt only when the level list changes, so paging math stays stable across
    // recompositions.
    val globalPages = remember(levels) { buildGlobalPages(levels) }
    val levelPageRanges = remember(levels, globalPages) {
        buildLevelPageRanges(globalPages, levels)
    }
    // Every level yields at least one page, so this returns only when there are no levels at all.
    if (globalPages.isEmpty()) return
    val pagerState = rememberPagerState(pageCount = { globalPages.size })
    // Derived from the pager position, so the tab highlight follows swipes as well as tab clicks;
    // a page outside the list falls back to the first level's id, or an empty string if there are
    // no levels.
    val currentLevelId by remember {
        derivedStateOf {
            val page = pagerState.currentPage
            if (page < 0 || page >= globalPages.size) {
                levels.firstOrNull()?.id ?: ""
            } else {
                globalPages[page].levelId
            }
        }
    }
    // The highlighted emotion and the busy flag are shared by all pages, so a tap on any page
    // blocks taps on every other page until the cycle finishes.
    var temporarySelectedEmotion by remember { mutableStateOf<String?>(null) }
    var isProcessing by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        EmotionLevelSelector(
            levels = levels,
            currentLevelId = currentLevelId,
            isDark = isDark,
            levelPageRanges = levelPageRanges,
            onLevelClick = { levelId ->
                val range = levelPageRanges[levelId]
                if (range != null) {
                    // Scrolling suspends, so it runs in the composition's scope; a level missing
                    // from the range map is simply ignored.
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(range.startPage)
                    }
                }
            }
        )

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .height(642.dp)
        ) { page ->
            if (page < 0 || page >= globalPages.size) return@HorizontalPager
            val globalPage = globalPages[page]
            EmotionGridPage(
                page = globalPage,
                isDark = isDark,
                temporarySelectedEmotion = temporarySelectedEmotion,
                onEmotionTap = { emotion ->
                    // Ignore taps while a previous selection is still being delivered
                    if (!isProcessing) {
                        // The gate is set before the delays, so the whole cycle locks input for
                        // about 500 ms: 300 ms of highlight, then the callback, then 200 ms before
                        // the highlight clears and taps are accepted again.
                        isProcessing = true
                        temporarySelectedEmotion = emotion
                        AppLogger.d("EmotionChart", "🔘 按钮点击 - emotion: $emotion")
                        coroutineScope.launch {
                            delay(300L)
                            onEmotionSelected(emotion)
                            delay(200L)
                            temporarySelectedEmotion = null
                            isProcessing = false
                        }
                    }
                }
            )
        }
        // Dots are shown only for a level spanning more than one page; the position is relative to
        // that level's first page, e.g. start page 3 and current page 4 give local index 1, so the
        // second dot is lit.
        val selectedRange = levelPageRanges[currentLevelId]
        if (selectedRange != null && selectedRange.pageCount > 1) {
            val localPageIndex = pagerState.currentPage - selectedRange.startPage
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                for (i in 0 until selectedRange.pageCount) {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 3.dp)
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(
                                if (localPageIndex == i) {
                                    // Same accent pair as the selected tab and the selected button
                                    // start color, chosen by theme.
                                    Color(if (isDark) 0xFF8B5CF6 else 0xFF5856D6)
                                } else {
                                    Color.Gray.copy(alpha = 0.3f)
                                }
                            )
                    )
                }
            }
        }
    }
}

@Composable
private fun EmotionGridPage(
    page: GlobalEmotionPage,
    isDark: Boolean,
    temporarySelectedEmotion: String?,
    onEmotionTap: (String) -> Unit
) {
    val emotions = page.emotions
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Twelve rows of four give 48 slots, which matches the page size used by buildGlobalPages;
        // row r holds indices 4r until 4r+4, and rows past the list end are skipped.
        val rows = 12
        for (row in 0 until rows) {
            val startIndex = row * 4
            val endIndex = minOf(startIndex + 4, emotions.size)
            if (startIndex < emotions.size) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    for (index in startIndex until endIndex) {
                        EmotionButtonCompact(
                            emotion = emotions[index],
                            isSelected = temporarySelectedEmotion == emotions[index],
                            isDark = isDark,
                            onClick = { onEmotionTap(emotions[index]) },
                            modifier = Modifier.weight(1f)
                        )
                    }
                    // A short final row is padded with equal-weight spacers, so its buttons keep a
                    // quarter width; e.g. 45 emotions leave row 11 with one button and three
                    // spacers.
                    val used = endIndex - startIndex
                    if (used < 4) {
                        for (i in 0 until (4 - used)) {
                            Spacer(Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun EmotionLevelSelector(
    levels: List<EmotionChartLevel>,
    currentLevelId: String,
    isDark: Boolean,
    levelPageRanges: Map<String, LevelPageRange>,
    onLevelClick: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One equal-width tab per level, in list order; a click only reports the id, and the
        // caller decides where to scroll.
        for (level in levels) {
            val selected = currentLevelId == level.id
            val color = levelColors[level.id] ?: Color.Gray
            val text = levelAbbreviationResIds[level.id]?.let { stringResource(it) } ?: level.name.take(1)
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(28.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(
                        if (selected) {
                            Color(if (isDark) 0xFF8B5CF6 else 0xFF5856D6)
                        } else {
                            color.copy(alpha = 0.25f)
                        }
                    )
                    .clickable { onLevelClick(level.id) },
                contentAlignment = Alignment.Center
            ) {
                // Selected tabs always use white text on the accent; other tabs use white on dark
                // themes and black on light ones.
                Text(
                    text = text,
                    color = if (selected) Color.White else if (isDark) Color.White else Color.Black,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}

@Composable
private fun EmotionButtonCompact(
    emotion: String,
    isSelected: Boolean,
    isDark: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Kept across recompositions so the ripple state survives the button's selection changes.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(
                if (isSelected) {
                    Brush.linearGradient(
                        if (isDark) {
                            listOf(Color(0xFF8B5CF6), Color(0xFFA78BFA))
                        } else {
                            listOf(Color(0xFF5856D6), Color(0xFFAF52DE))
                        }
                    )
                } else {
                    // An unselected button gets a transparent brush plus the thin border below,
                    // while a selected one shows the gradient and no border.
                    Brush.linearGradient(listOf(Color.Transparent, Color.Transparent))
                }
            )
            .then(
                if (!isSelected) {
                    Modifier.border(
                        1.dp,
                        if (isDark) Color.Gray.copy(alpha = 0.3f) else Color.Gray.copy(alpha = 0.2f),
                        RoundedCornerShape(8.dp)
                    )
                } else {
                    Modifier
                }
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(
                    bounded = true,
                    color = if (isSelected) Color.White.copy(alpha = 0.3f) else Color(0xFF5856D6).copy(alpha = 0.2f)
                ),
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Long labels wrap to two lines and then end with an ellipsis inside the fixed 48 dp
        // height.
        Text(
            text = emotion,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp),
            color = if (isSelected) Color.White else if (isDark) Color.White else Color(0xFF1F2937),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

// Splits every level's emotions into pages; a level without emotions still gets one empty page.
private fun buildGlobalPages(
    levels: List<EmotionChartLevel>,
    itemsPerPage: Int = 48
): List<GlobalEmotionPage> {
    val pages = mutableListOf<GlobalEmotionPage>()
    // Numbers pages across all levels in order, so each page's id equals its index in the returned
    // list, which the pager and the range map both rely on.
    var globalIndex = 0
    levels.forEachIndexed { levelIndex, level ->
        val emotions = level.emotions
        // Ceiling division with a floor of one: 100 emotions give (100 + 47) / 48 = 3 pages,
        // holding 48, 48 and 4 items, while 0 emotions give max(1, 0) = 1 page.
        val pageCount = maxOf(1, (emotions.size + itemsPerPage - 1) / itemsPerPage)
        for (pageIndex in 0 until pageCount) {
            val start = pageIndex * itemsPerPage
            val end = minOf(start + itemsPerPage, emotions.size)
            // The start check covers the empty level, whose single page would otherwise index past
            // the end of its list.
            val pageEmotions = if (start < emotions.size) emotions.subList(start, end) else emptyList()
            pages.add(GlobalEmotionPage(globalIndex, level.id, levelIndex, pageIndex, pageEmotions))
            globalIndex++
        }
    }
    return pages
}

/**
 * For each level, collects the pages tagged with its id and records the first and last page ids
 * plus the count; e.g. a level with pages 3 to 5 gets first 3, last 5, count 3. Levels sharing an
 * id are merged into one range, since the filter matches pages of both and the later level writes
 * the map entry.
 */
private fun buildLevelPageRanges(
    globalPages: List<GlobalEmotionPage>,
    levels: List<EmotionChartLevel>
): Map<String, LevelPageRange> {
    val ranges = mutableMapOf<String, LevelPageRange>()
    levels.forEachIndexed { levelIndex, level ->
        val levelPages = globalPages.filter { it.levelId == level.id }
        // Always true for ids produced by buildGlobalPages from the same list, because every level
        // receives at least one page.
        if (levelPages.isNotEmpty()) {
            ranges[level.id] = LevelPageRange(
                level.id,
                levelIndex,
                levelPages.first().id,
                levelPages.last().id,
                levelPages.size
            )
        }
    }
    return ranges
}
