/*
 * Renders the goal entry card of a lazy list: a centered title, a text field of three to six
 * lines, and a start button with a settings action. The class holds the state holders and
 * dependencies it receives and passes them on. Text edits go to GoalInputScreenGoalTextUpdater,
 * built on goalInputViewModel. A start click goes to GoalInputScreenStartAction with the same
 * holders, and the settings action goes to GoalInputScreenNavigateAction, which wraps
 * onNavigateToReleaseSettings. goalText and isButtonPressed are read during composition, so the
 * card recomposes when either one changes. The card itself writes none of the state.
 */
package com.velmetra.assistant.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R
import com.velmetra.assistant.data.repository.DefaultReleaseConfigRepository
import com.velmetra.assistant.domain.model.NegativeOptionBehavior
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.ui.components.GlassCard
import com.velmetra.assistant.ui.components.GradientButtonWithSettings
import com.velmetra.assistant.ui.components.MultilineTextField
import com.velmetra.assistant.ui.components.TemplateItem
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.GoalInputViewModel
import com.velmetra.assistant.viewmodel.ReleaseViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 目标输入区域的流式卡片条目。
 *
 * @param onNavigateToReleaseSettings 进入释放设置页的回调。
 */
internal class GoalInputCardItem(
    private val onNavigateToReleaseSettings: () -> Unit,
    private val goalText: State<String>,
    private val goalInputViewModel: GoalInputViewModel,
    private val isButtonPressed: MutableState<Boolean>,
    private val privateGoalPrefix: String,
    private val context: Context,
    private val configRepository: DefaultReleaseConfigRepository,
    private val templates: List<TemplateItem>,
    private val viewModel: ReleaseViewModel,
    private val coroutineScope: CoroutineScope,
    private val displayedHistories: State<List<ReleaseHistory>>,
    private val selectedTemplateId: MutableState<String?>,
    private val showCompletionPage: MutableState<Boolean>,
    private val showReleaseInfoToast: MutableState<Boolean>,
    private val negativeOptionBehavior: MutableState<NegativeOptionBehavior>,
    private val negativeJumpToStep: MutableState<Int>,

) {

    /**
     * Declared as an extension on LazyItemScope, so it can only be called from inside a lazy list
     * item block. The body never uses the receiver.
     */
    @Composable
    fun LazyItemScope.invoke() {
        // This runs on every composition of the item, so a log line appears each time the card
        // recomposes, for example after each change to goalText.
        AppLogger.d("GoalInputScreen", "🎨 [UI渲染] 渲染目标输入卡片")
        GlassCard {
            // The Column stacks the title, the text field and the button with 20 dp between each
            // pair, and adds no padding of its own.
            Column(
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // fillMaxWidth gives the text the full card width, which lets TextAlign.Center
                // actually center it. Without it, the Text would wrap its content and the
                // alignment would have no visible effect.
                Text(
                    text = stringResource(R.string.release_goal_title),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
                // The field shows goalText.value and hands each edit to the updater. Because
                // goalText is read-only here, typed text appears only after the source behind
                // goalText changes.
                MultilineTextField(
                    value = goalText.value,
                    onValueChange = GoalInputScreenGoalTextUpdater(goalInputViewModel),
                    placeholder = stringResource(R.string.release_goal_placeholder),
                    minLines = 3,
                    maxLines = 6
                )
                // The button stays disabled while isButtonPressed is true. The start action gets the
                // same holders rather than their values, so it reads and writes state as it is at
                // click time and decides when the button is enabled again.
                GradientButtonWithSettings(
                    title = stringResource(R.string.release_start_button),
                    isEnabled = !isButtonPressed.value,
                    onAction = GoalInputScreenStartAction(
                        privateGoalPrefix = privateGoalPrefix,
                        context = context,
                        goalInputViewModel = goalInputViewModel,
                        configRepository = configRepository,
                        templates = templates,
                        viewModel = viewModel,
                        coroutineScope = coroutineScope,
                        isButtonPressed = isButtonPressed,
                        goalText = goalText,
                        displayedHistories = displayedHistories,
                        selectedTemplateId = selectedTemplateId,
                        showCompletionPage = showCompletionPage,
                        showReleaseInfoToast = showReleaseInfoToast,
                        negativeOptionBehavior = negativeOptionBehavior,
                        negativeJumpToStep = negativeJumpToStep
                    ),
                    onSettingsAction = GoalInputScreenNavigateAction(onNavigateToReleaseSettings)
                )
            }
        }
    }
}
