/*
 * Shows one step of a release question flow: a scrolling gradient screen with the session's goal
 * and feeling cards above a question and two answer buttons. ReleaseQuestionsScreen looks up the
 * question by index and reads the view model's current session as Compose state, so the cards
 * redraw when the session changes. QuestionContent keeps the chosen answer locally and reports it
 * to the view model's answerQuestion after a 300 ms delay. AnswerButton draws the selected or
 * unselected style, and the two helpers at the end turn question and answer keys into string
 * resources, falling back to the first entry for unknown keys.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R
import com.velmetra.assistant.models.ReleaseQuestion
import com.velmetra.assistant.ui.components.EmotionDisplayCard
import com.velmetra.assistant.ui.components.GlassCard
import com.velmetra.assistant.viewmodel.ReleaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Top-level screen for a single question, chosen by questionIndex; the session comes from the view
 * model.
 */
@Composable
fun ReleaseQuestionsScreen(
    releaseViewModel: ReleaseViewModel,
    questionIndex: Int,
    modifier: Modifier = Modifier,
    @Suppress("UNUSED_PARAMETER") onComplete: (() -> Unit)? = null,
    @Suppress("UNUSED_PARAMETER") onBack: (() -> Unit)? = null
) {
    val scrollState = rememberScrollState()
    // Looked up again on every recomposition; a null result means only the goal and emotion cards
    // are drawn, with no question or buttons.
    val question = ReleaseQuestion.getQuestion(questionIndex)
    // collectAsState subscribes to the session flow; while the session is null the cards get an
    // empty goal and feeling and a null desire type.
    val currentSession by releaseViewModel.currentSession.collectAsState()
    
    // The gradient fills the whole screen behind the scrolling column.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFFFAFCFF), Color(0xFFE3E8F0))
                )
            )
    ) {
        // Padding comes after verticalScroll, so it is part of the scrolled content rather than a
        // fixed inset around it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            GlassCard {
                Column(
                    verticalArrangement = Arrangement.spacedBy(24.dp)
                ) {
                    // Goal card
                    GoalDisplayCard(currentSession?.goal ?: "")
                    
                    // Emotion card
                    EmotionDisplayCard(
                        currentSession?.feeling ?: "",
                        currentSession?.desireType
                    )
                    
                    // Question content
                    if (question != null) {
                        // Both callbacks go to the same answerQuestion call with true or false;
                        // QuestionContent decides when they run.
                        QuestionContent(
                            question = question,
                            onPositiveAnswer = { releaseViewModel.answerQuestion(true) },
                            onNegativeAnswer = { releaseViewModel.answerQuestion(false) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the question text and the two answers, negative on the left and positive on the right, and
 * sends the chosen answer after a short delay.
 */
@Composable
private fun QuestionContent(
    question: ReleaseQuestion,
    onPositiveAnswer: () -> Unit,
    onNegativeAnswer: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on question, so the highlight is cleared when a different question arrives; a stale
    // selection from the previous step would otherwise show as already chosen.
    var selectedAnswer by remember(question) { mutableStateOf<Boolean?>(null) }
    // The scope is tied to this composable, so a pending answer job is cancelled if
    // QuestionContent leaves the composition before its delay ends.
    val coroutineScope = rememberCoroutineScope()
    // The delayed answer still waiting to be sent, if any; a new selection cancels it.
    val pendingAnswer = remember(question) { mutableStateOf<Job?>(null) }
    
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Release question
        Text(
            text = stringResource(getQuestionTextResource(question.textKey)),
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF1F2937),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 30.sp
        )
        
        // Answer buttons - negative first
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Negative answer button (first)
            AnswerButton(
                text = stringResource(getAnswerTextResource(question.negativeAnswerKey)),
                isSelected = selectedAnswer == false,
                onClick = { 
                    if (selectedAnswer != false) {
                        // Example: tapping the negative button sets false and starts a 300 ms job;
                        // tapping the positive button 100 ms later cancels that job and starts a
                        // new one, so only the positive answer reaches the view model. Tapping the
                        // same button twice is ignored by the guard above and does not restart the
                        // timer.
                        selectedAnswer = false
                        pendingAnswer.value?.cancel()
                        pendingAnswer.value = coroutineScope.launch {
                            // The pause lets the selected style appear before the answer is passed
                            // on.
                            delay(300)
                            onNegativeAnswer()
                        }
                    }
                },
                modifier = Modifier.weight(1f)
            )
            
            // Positive answer button (second)
            AnswerButton(
                text = stringResource(getAnswerTextResource(question.positiveAnswerKey)),
                isSelected = selectedAnswer == true,
                onClick = { 
                    if (selectedAnswer != true) {
                        // Mirrors the negative branch: the selection changes at once, any pending
                        // job is cancelled, and the answer goes out after 300 ms.
                        selectedAnswer = true
                        pendingAnswer.value?.cancel()
                        pendingAnswer.value = coroutineScope.launch {
                            delay(300)
                            onPositiveAnswer()
                        }
                    }
                },
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * One answer button; when selected it has a purple gradient fill, white text and a transparent
 * border, otherwise a translucent white fill with purple text and a faint purple border.
 */
@Composable
internal fun AnswerButton(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the clickable's press and ripple state survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = if (isSelected) {
                    // An end offset at positive infinity makes the gradient run diagonally across
                    // the full size of the box, whatever its dimensions.
                    Brush.linearGradient(
                        colors = listOf(
                            Color(0xFF5856D6),
                            Color(0xFFAF52DE)
                        ),
                        start = Offset.Zero,
                        end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                    )
                } else {
                    Brush.linearGradient(
                        colors = listOf(
                            Color.White.copy(alpha = 0.8f),
                            Color.White.copy(alpha = 0.6f)
                        ),
                        start = Offset.Zero,
                        end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                    )
                },
                shape = RoundedCornerShape(16.dp)
            )
            .border(
                width = 2.dp,
                color = if (isSelected) Color.Transparent else Color(0xFF5856D6).copy(alpha = 0.3f),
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
            .padding(vertical = 18.dp),
        contentAlignment = Alignment.Center
    ) {
        // Text colour follows isSelected so it stays readable on either background.
        Text(
            text = text,
            color = if (isSelected) Color.White else Color(0xFF5856D6),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}

// Helper functions to get string resources
private fun getQuestionTextResource(key: String): Int {
    // Maps the question's text key to a resource id; any unmatched key shows the text of question
    // 1 instead of failing.
    return when (key) {
        "question.1" -> R.string.question_1
        "question.2" -> R.string.question_2
        "question.3" -> R.string.question_3
        "question.4" -> R.string.question_4
        "question.5" -> R.string.question_5
        "question.6" -> R.string.question_6
        "question.7" -> R.string.question_7
        else -> R.string.question_1
    }
}

private fun getAnswerTextResource(key: String): Int {
    // Same mapping for answer keys; an unmatched key such as "button.maybe" shows the yes label.
    return when (key) {
        "button.yes" -> R.string.button_yes
        "button.no" -> R.string.button_no
        "button.now" -> R.string.button_now
        "button.later" -> R.string.button_later
        "button.willing" -> R.string.button_willing
        "button.unwilling" -> R.string.button_unwilling
        "button.can" -> R.string.button_can
        "button.cannot" -> R.string.button_cannot
        "button.have" -> R.string.button_have
        "button.not_have" -> R.string.button_not_have
        else -> R.string.button_yes
    }
}
