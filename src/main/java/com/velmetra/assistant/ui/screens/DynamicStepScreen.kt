/*
 * Renders one step of a custom release flow as the single item of a LazyColumn, and supplies the
 * answer composables for emotion, desire-type, options and free-text steps. Each answer goes to
 * the view model with the step's index, through answerCustomStepAfterDelay,
 * answerCustomStepAfterDelayAgain or answerCustomStep. The pick-based variants keep their pick in
 * remembered state and watch it with a LaunchedEffect, so an answer is sent once per change of
 * value. The text variant sends straight from its button. The emotion variant also collects its
 * word list and chart from the database for the current language.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R
import com.velmetra.assistant.data.AppDatabase
import com.velmetra.assistant.data.repository.EmotionChartRepository
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.domain.model.EmotionChart
import com.velmetra.assistant.manager.DesireTypeConfigManager
import com.velmetra.assistant.models.DesireType
import com.velmetra.assistant.models.EmotionConfig
import com.velmetra.assistant.models.EmotionSelectionMode
import com.velmetra.assistant.repository.EmotionConfigRepository
import com.velmetra.assistant.ui.components.EmotionChartCompactView
import com.velmetra.assistant.ui.components.GlassTextField
import com.velmetra.assistant.ui.components.GradientButton
import com.velmetra.assistant.ui.components.MultilineTextField
import com.velmetra.assistant.ui.theme.dynamicBackgroundBrush
import com.velmetra.assistant.utils.LanguageManager
import com.velmetra.assistant.viewmodel.ReleaseViewModel

/**
 * One step of a custom flow: the session's goal and feeling above the answer part of the step's
 * type. Answering moves the view model on; onBack and onComplete belong to the caller's frame.
 */
@Composable
fun DynamicStepScreen(
    step: CustomReleaseStep,
    stepIndex: Int,
    releaseViewModel: ReleaseViewModel,
    @Suppress("UNUSED_PARAMETER") onBack: () -> Unit,
    @Suppress("UNUSED_PARAMETER") onComplete: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The session is passed on as a State, so it is read inside DynamicStepItemContent rather than
    // here.
    val currentSession = releaseViewModel.currentSession.collectAsState()
    LazyColumn(
        modifier = modifier.fillMaxSize().background(dynamicBackgroundBrush()),
        contentPadding = PaddingValues(20.dp)
    ) {
        // Keyed on the index, so each step starts with fresh answer state.
        item(key = stepIndex) {
            DynamicStepItemContent(step, releaseViewModel, stepIndex, currentSession)
        }
    }
}

/**
 * Shared header of every answer variant below: the question, centred over the full width.
 */
@Composable
private fun StepQuestionText(step: CustomReleaseStep) {
    Text(
        text = step.questionText,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Emotion step: configured words (12 a page) or the emotion chart, or a typed feeling. The chosen
 * emotion is answered after a short delay.
 */
@Composable
internal fun CustomEmotionSelectionContent(step: CustomReleaseStep, stepIndex: Int, viewModel: ReleaseViewModel) {
    val context = LocalContext.current
    // Any language other than "zh" loads the English lists; "zh" maps to "zh-Hans".
    val currentLanguage = if (LanguageManager.getCurrentLanguage(context) == "zh") "zh-Hans" else "en"
    // The mode is read from storage once, when this composable enters composition; the state is
    // then handed to the menu actions below.
    val selectionMode = remember { mutableStateOf(EmotionSelectionMode.load(context)) }
    val showModeMenu = remember { mutableStateOf(false) }
    val selectedEmotion = remember { mutableStateOf("") }
    val customEmotion = remember { mutableStateOf("") }
    val configuredEmotions = remember { mutableStateOf<List<EmotionConfig>>(emptyList()) }
    // Handed to the collector below. The no-emotions text shows only while this is true, so an
    // empty list before that shows nothing.
    val hasDataLoaded = remember { mutableStateOf(false) }
    val defaultEmotions = remember { mutableStateOf<List<String>>(emptyList()) }
    val emotionChart = remember { mutableStateOf<EmotionChart?>(null) }
    val currentPage = remember { mutableStateOf(0) }

    // Both collectors are keyed on the language, so a language change cancels them and starts
    // collecting for the new language.
    LaunchedEffect(currentLanguage) {
        val dao = AppDatabase.getDatabase(context).emotionConfigDao()
        EmotionConfigRepository(dao, context).getEmotions(currentLanguage)
            .collect(ConfiguredEmotionsCollector(currentLanguage, configuredEmotions, hasDataLoaded, defaultEmotions))
    }
    LaunchedEffect(currentLanguage) {
        val dao = AppDatabase.getDatabase(context).emotionConfigDao()
        EmotionChartRepository(context, dao).getEmotionChartFlow(currentLanguage).collect(EmotionChartCollector(emotionChart))
    }
    // Keyed on the value, so picking the same emotion again sends no second answer, and an empty
    // value sends nothing.
    LaunchedEffect(selectedEmotion.value) {
        if (selectedEmotion.value.isNotEmpty()) answerCustomStepAfterDelay(viewModel, stepIndex, selectedEmotion.value)
    }

    // Configured words win; the default list is used only when there is no configured word.
    val emotions = configuredEmotions.value.map { it.text }.ifEmpty { defaultEmotions.value }
    val pageSize = 12
    // Ceiling division with a floor of one page: 25 words give (25 + 11) / 12 = 3 pages, and 0
    // words still give 1.
    val totalPages = rememberUpdatedState(maxOf(1, (emotions.size + pageSize - 1) / pageSize))
    // Page index 2 of 25 words drops 24 and keeps the last word. The State wrappers let the grid
    // content and the next-page action read the values of the latest composition.
    val currentPageEmotions = rememberUpdatedState(emotions.drop(currentPage.value * pageSize).take(pageSize))

    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.weight(1f)) { StepQuestionText(step) }
            Box {
                IconButton(onClick = { showModeMenu.value = true }) {
                    Icon(Icons.Default.SwapHoriz, contentDescription = stringResource(R.string.emotion_selection_mode_switch))
                }
                DropdownMenu(expanded = showModeMenu.value, onDismissRequest = { showModeMenu.value = false }) {
                    DropdownMenuItem(
                        text = { SelectionModeLabel(selectionMode)() },
                        onClick = SwitchToConfiguredMode(context, selectionMode, showModeMenu, selectedEmotion)
                    )
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.emotion_selection_mode_chart)) },
                        onClick = SwitchToChartModeAction(context, selectionMode, showModeMenu, selectedEmotion)
                    )
                }
            }
        }
        // In chart mode nothing shows until the chart has loaded, and the typed field and the word
        // grid are left out.
        if (selectionMode.value == EmotionSelectionMode.CHART) {
            emotionChart.value?.let { chart ->
                EmotionChartCompactView(levels = chart.levels, onEmotionSelected = { selectedEmotion.value = it })
            }
        } else {
            GlassTextField(
                value = customEmotion.value,
                onValueChange = CustomEmotionChangeHandler(customEmotion, selectedEmotion),
                placeholder = stringResource(R.string.release_emotion_input_placeholder)
            )
            // Next appears only once the typed feeling is not blank.
            if (customEmotion.value.isNotBlank()) {
                GradientButton(
                    text = stringResource(R.string.release_next_button),
                    onClick = SelectCustomEmotionAction(customEmotion, selectedEmotion)
                )
            }
            if (emotions.isNotEmpty()) {
                // Three fixed columns in a 260.dp high box, so a full page of 12 words makes four
                // rows.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    modifier = Modifier.fillMaxWidth().height(260.dp),
                    content = EmotionGridContent(currentPageEmotions, selectedEmotion, customEmotion)
                )
                // The paging controls are hidden when every word fits on one page.
                if (totalPages.value > 1) {
                    EmotionSelectionPaginationControls(
                        currentPage = currentPage.value,
                        totalPages = totalPages.value,
                        onPreviousPage = PreviousPageAction(currentPage),
                        onNextPage = NextPageAction(currentPage, totalPages)
                    )
                }
            } else if (hasDataLoaded.value) {
                Text(stringResource(R.string.custom_step_no_emotions), textAlign = TextAlign.Center)
            }
        }
    }
}

/**
 * Desire-type step: one button per available type; the pick is answered after a short delay.
 */
@Composable
internal fun CustomDesireTypeContent(step: CustomReleaseStep, stepIndex: Int, viewModel: ReleaseViewModel) {
    val context = LocalContext.current
    // The manager is looked up once when this composable enters composition, and is reused across
    // recompositions.
    val desireTypeConfigManager = remember { DesireTypeConfigManager.getInstance(context) }
    val includeOnenessAndSeparation by desireTypeConfigManager.includeOnenessAndSeparation.collectAsState()
    // getAvailableDesireTypes takes no argument, so keying remember on the flag is what rebuilds
    // the list when that setting changes.
    val availableDesireTypes = remember(includeOnenessAndSeparation) { desireTypeConfigManager.getAvailableDesireTypes() }
    var selectedDesire by remember { mutableStateOf<DesireType?>(null) }
    // selectedDesire starts null, so nothing is sent until a type is tapped. Tapping the same type
    // again sends nothing more.
    LaunchedEffect(selectedDesire) {
        selectedDesire?.let { answerCustomStepAfterDelayAgain(viewModel, stepIndex, it.name) }
    }
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        StepQuestionText(step)
        availableDesireTypes.forEach { type ->
            DesireTypeButton(desireType = type, isSelected = selectedDesire == type, onClick = { selectedDesire = type })
        }
    }
}

/**
 * Options step: one answer button per option in display order. The option at order 0 is the
 * negative answer and is sent with the "__NEGATIVE__:" marker.
 */
@Composable
internal fun CustomOptionsContent(step: CustomReleaseStep, stepIndex: Int, viewModel: ReleaseViewModel) {
    // Sorted once per step. The position in this sorted list, not the raw displayOrder value,
    // decides which answer is negative.
    val options = remember(step) { step.options.sortedBy { it.displayOrder } }
    var selectedIndex by remember { mutableStateOf<Int?>(null) }
    LaunchedEffect(selectedIndex) {
        selectedIndex?.let { index ->
            val value = options[index].value
            // With "no" at order 1 and "yes" at order 2, tapping "no" sends "__NEGATIVE__:no" and
            // tapping "yes" sends "yes".
            answerCustomStepAfterDelay(viewModel, stepIndex, if (index == 0) "__NEGATIVE__:$value" else value)
        }
    }
    Column(verticalArrangement = Arrangement.spacedBy(24.dp)) {
        StepQuestionText(step)
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Each button takes weight 1f, so all options share the row's width equally.
            options.forEachIndexed { index, option ->
                AnswerButton(
                    text = option.text,
                    isSelected = selectedIndex == index,
                    onClick = { selectedIndex = index },
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

/**
 * Text step: a free answer, sent trimmed once it is not blank.
 */
@Composable
internal fun CustomTextInputContent(step: CustomReleaseStep, stepIndex: Int, viewModel: ReleaseViewModel) {
    var text by remember { mutableStateOf("") }
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        StepQuestionText(step)
        MultilineTextField(
            value = text,
            onValueChange = { text = it },
            placeholder = stringResource(R.string.custom_step_text_input_placeholder)
        )
        // Unlike the other variants, this sends at once with no delay, and each tap sends again.
        // Trimming turns "  calm " into "calm".
        GradientButton(
            text = stringResource(R.string.release_next_button),
            onClick = { viewModel.answerCustomStep(stepIndex, text.trim()) },
            enabled = text.isNotBlank()
        )
    }
}
