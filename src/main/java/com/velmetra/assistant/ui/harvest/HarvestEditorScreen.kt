/*
 * Compose screen for creating or editing one harvest journal entry, laid out as a scrolling column
 * of form sections under a top bar. All form values live in remembered MutableState holders in
 * HarvestEditorScreen. A LaunchedEffect fills them once, either from a stored entry when entryId
 * is given or, for a new entry, from a history record whose text is generated by the view model.
 * Each section gets its current value plus a handler object built around the matching holder. The
 * top-bar action receives the holders themselves, so saving sees the latest edits, and the
 * validation dialog and success snackbar only appear when their flag holders turn true.
 */
package com.velmetra.assistant.ui.harvest

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R
import com.velmetra.assistant.data.model.HarvestCategory
import com.velmetra.assistant.data.model.HarvestLevel
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.HarvestJournalViewModel

/**
 * Entry point of the editor: entryId selects edit mode and wins over historyId, while historyId
 * alone means a new entry pre-filled from that history record; with neither, the form starts blank
 * with level NORMAL and no category.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HarvestEditorScreen(
    entryId: String? = null,
    historyId: String? = null,
    viewModel: HarvestJournalViewModel,
    onClose: () -> Unit
) {
    // Captured here because the save action runs later, outside composition, where LocalContext
    // cannot be read.
    val context = LocalContext.current
    // The holders go to the top bar's save action, which reads them when tapped.
    val titleState = remember { mutableStateOf("") }
    // The holders are remembered without keys, so they survive recomposition, and every var below
    // writes through to the same object that the top-bar action and change handlers hold.
    val releaseProcessState = remember { mutableStateOf("") }
    val harvestContentState = remember { mutableStateOf("") }
    val harvestLevelState = remember { mutableStateOf(HarvestLevel.NORMAL) }
    val harvestCategoryState = remember { mutableStateOf<HarvestCategory?>(null) }
    val linkedHistoryIDState = remember { mutableStateOf<String?>(null) }
    val showValidationErrorState = remember { mutableStateOf(false) }
    val isSavingState = remember { mutableStateOf(false) }
    val showSuccessToastState = remember { mutableStateOf(false) }
    var title by titleState
    var releaseProcess by releaseProcessState
    var harvestContent by harvestContentState
    var harvestLevel by harvestLevelState
    var harvestCategory by harvestCategoryState
    var linkedHistoryID by linkedHistoryIDState
    // These two flags are read-only here because this composable never sets them directly; only
    // code given showValidationErrorState or showSuccessToastState can flip them.
    val showValidationError by showValidationErrorState
    val showSuccessToast by showSuccessToastState

    // Edit mode depends only on entryId, so a screen opened with just a historyId still counts as
    // creating a new entry, which also sets the title and the save path.
    val isEditing = entryId != null
    val coroutineScope = rememberCoroutineScope()

    // Keyed on both ids, so the load restarts whenever either changes; the fields are not cleared
    // first, and a lookup that returns null leaves whatever values they already hold.
    LaunchedEffect(entryId, historyId) {
        // 编辑模式：加载现有数据
        if (entryId != null) {
            // A missing entry is handled silently: the form stays at its defaults and no error is
            // shown.
            val entry = viewModel.getEntryById(entryId)
            if (entry != null) {
                title = entry.title
                // Stored text fields may be null, but the text fields need a String, so null
                // becomes an empty string; for example an entry with no harvestContent shows an
                // empty box.
                releaseProcess = entry.releaseProcess ?: ""
                harvestContent = entry.harvestContent ?: ""
                harvestLevel = entry.harvestLevel
                harvestCategory = entry.harvestCategory
                linkedHistoryID = entry.linkedHistoryID
            }
        }
        // 新建模式：如果有 historyId，预填充数据
        else if (historyId != null) {
            AppLogger.d("HarvestEditorScreen", "🔍 开始预填充收获本，historyId: $historyId")
            val history = viewModel.getHistoryByIdSuspend(historyId)
            if (history != null) {
                AppLogger.d("HarvestEditorScreen", "✅ 找到历史记录，goal: ${history.goal}, sessions: ${history.sessions.size}")
                // Pre-fill sets only title, release process, category and link; harvestContent and
                // harvestLevel keep their current values, which on first load are the empty string
                // and NORMAL.
                title = history.goal
                // The release-process text is built by the view model from the whole history
                // record; the log below reads its length back from state after assignment.
                releaseProcess = viewModel.generateReleaseProcess(history)
                harvestCategory = null
                // Storing the history id is what makes the linked-history hint appear and lets the
                // save action carry the link.
                linkedHistoryID = history.id
                AppLogger.d("HarvestEditorScreen", "✅ 预填充完成 - 标题: $title, 释放过程长度: ${releaseProcess.length}")
            } else {
                // On a missing history record the form stays empty and editable; only a warning is
                // logged.
                AppLogger.w("HarvestEditorScreen", "⚠️ 预填充失败：未找到历史记录 ID: $historyId")
            }
        }
    }

    // The actions slot calls HarvestEditorTopBarAction with the actions RowScope as receiver; its
    // arguments are positional, so their order must keep matching that function's parameter list,
    // and it gets holders rather than values so a later tap reads current edits.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { HarvestEditorTitle(isEditing) },
                navigationIcon = { HarvestEditorCloseButton(onClose) },
                actions = {
                    HarvestEditorTopBarAction(
                        isEditing, entryId, coroutineScope, context, viewModel, titleState, showValidationErrorState,
                        isSavingState, releaseProcessState, harvestContentState, harvestLevelState,
                        harvestCategoryState, showSuccessToastState, onClose, linkedHistoryIDState
                    ).invoke(this)
                }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(MaterialTheme.colorScheme.surfaceVariant)
        ) {
            // verticalScroll comes before padding, so the 16dp inset scrolls with the content, and
            // the 20dp spacing separates the section cards.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // 标题编辑
                TitleSection(
                    title = title,
                    onTitleChange = TitleChangeHandler(titleState)
                )
                // 释放过程编辑
                ReleaseProcessSection(
                    releaseProcess = releaseProcess,
                    onReleaseProcessChange = ReleaseProcessChangeHandler(releaseProcessState)
                )
                // 收获内容编辑
                HarvestContentSection(
                    harvestContent = harvestContent,
                    onHarvestContentChange = HarvestContentChangeHandler(harvestContentState)
                )
                // 收获等级选择
                LevelSection(
                    level = harvestLevel,
                    onLevelChange = HarvestLevelChangeHandler(harvestLevelState)
                )
                // 分类选择
                CategorySection(
                    category = harvestCategory,
                    onCategoryChange = HarvestCategoryChangeHandler(harvestCategoryState)
                )
                // 关联历史提示
                if (linkedHistoryID != null) {
                    // Shown both for an edited entry that already has a link and for a new entry
                    // pre-filled from history.
                    LinkedHistoryHint()
                }
            }

            // 保存成功提示
            if (showSuccessToast) {
                // Drawn straight inside the Box rather than through a SnackbarHost, after the
                // Column so it sits on top at the Box's default top-start position; it stays
                // visible for as long as the flag is true.
                Snackbar(
                    modifier = Modifier.padding(16.dp),
                    content = { Text("收获本已保存") }
                )
            }
        }
    }

    // 验证错误对话框
    if (showValidationError) {
        // Placed outside the Scaffold so it can appear over the whole screen; dismissing and
        // confirming both go through a handler built on the same flag holder.
        AlertDialog(
            onDismissRequest = ValidationErrorDismissHandler(showValidationErrorState),
            confirmButton = {
                TextButton(onClick = ValidationErrorDismissHandler(showValidationErrorState)) {
                    Text("确定")
                }
            },
            title = { Text("标题不能为空") }
        )
    }
}

/**
 * Single-line title field; the red asterisk marks it as the required field that the "title cannot
 * be empty" dialog refers to.
 */
@Composable
private fun TitleSection(title: String, onTitleChange: (String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row {
            Text(stringResource(R.string.harvest_editor_title_label), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 15.sp)
            Text(" *", color = MaterialTheme.colorScheme.error, fontSize = 15.sp)
        }
        OutlinedTextField(
            value = title,
            onValueChange = onTitleChange,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text("Let Go and Receive - 释放与接收") }
        )
    }
}

/**
 * Fixed 100dp height with maxLines 5, so longer generated release-process text scrolls inside the
 * field instead of growing the card.
 */
@Composable
private fun ReleaseProcessSection(releaseProcess: String, onReleaseProcessChange: (String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(stringResource(R.string.harvest_editor_process_label), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 15.sp)
        OutlinedTextField(
            value = releaseProcess,
            onValueChange = onReleaseProcessChange,
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp),
            maxLines = 5
        )
    }
}

/**
 * Taller than the release-process field (140dp, up to 8 lines) because this is the main free-text
 * part of the entry.
 */
@Composable
private fun HarvestContentSection(harvestContent: String, onHarvestContentChange: (String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(stringResource(R.string.harvest_editor_content_label), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 15.sp)
        OutlinedTextField(
            value = harvestContent,
            onValueChange = onHarvestContentChange,
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp),
            maxLines = 8
        )
    }
}

/**
 * One chip per HarvestLevel in declaration order; the when is used as an expression, so adding a
 * level fails to compile until it gets a colour and label here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LevelSection(level: HarvestLevel, onLevelChange: (HarvestLevel) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(stringResource(R.string.harvest_level_title), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            HarvestLevel.values().forEach { l ->
                val (color, labelText) = when (l) {
                    HarvestLevel.NORMAL -> Color(0xFF3B82F6) to stringResource(R.string.harvest_level_normal)
                    HarvestLevel.GREAT -> Color(0xFFF97316) to stringResource(R.string.harvest_level_great)
                    HarvestLevel.MIRACLE -> Color(0xFFA855F7) to stringResource(R.string.harvest_level_miracle)
                }
                // The selected chip shows its label in the level colour over a container of that
                // same colour at 10% alpha, while unselected chips use onSurface text.
                FilterChip(
                    selected = (level == l),
                    onClick = { onLevelChange(l) },
                    label = { Text(labelText, fontSize = 14.sp, color = if (level == l) color else MaterialTheme.colorScheme.onSurface) },
                    colors = FilterChipDefaults.filterChipColors(selectedContainerColor = color.copy(alpha = 0.1f))
                )
            }
        }
    }
}

/**
 * A leading none chip maps to a null category, followed by one chip per HarvestCategory, so
 * exactly one chip is selected for any value including null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CategorySection(category: HarvestCategory?, onCategoryChange: (HarvestCategory?) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(stringResource(R.string.harvest_category_title), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(
                selected = (category == null),
                onClick = { onCategoryChange(null) },
                label = { Text("无", fontSize = 14.sp) }
            )
            HarvestCategory.values().forEach { c ->
                val labelText = when (c) {
                    HarvestCategory.GOAL -> stringResource(R.string.harvest_category_goal)
                    HarvestCategory.EVENT -> stringResource(R.string.harvest_category_event)
                }
                FilterChip(
                    selected = (category == c),
                    onClick = { onCategoryChange(c) },
                    label = { Text(labelText, fontSize = 14.sp) }
                )
            }
        }
    }
}

/**
 * Static tinted notice with no actions; the caller decides whether it appears by checking
 * linkedHistoryID.
 */
@Composable
private fun LinkedHistoryHint() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF6366F1).copy(alpha = 0.1f), RoundedCornerShape(12.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(stringResource(R.string.harvest_editor_linked_history), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 15.sp)
    }
}
