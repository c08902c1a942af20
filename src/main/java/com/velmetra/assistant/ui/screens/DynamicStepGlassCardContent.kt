/*
 * Renders the inside of a step's glass card as a column: the saved goal, then the saved feeling
 * unless this step asks for it, then the answer widget chosen by the step's answer type, then 16dp
 * of bottom space. The session is read once through its State. The step, view model and index go
 * unchanged to the chosen answer composable, and answer types without a branch get no widget.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.velmetra.assistant.domain.model.AnswerType
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.models.ReleaseSessionData
import com.velmetra.assistant.ui.components.EmotionDisplayCard
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.ReleaseViewModel

// GlassCard 内部内容：目标、情绪以及当前步骤的答案组件
@Composable
internal fun ColumnScope.DynamicStepGlassCardContent(
    step: CustomReleaseStep,
    viewModel: ReleaseViewModel,
    stepIndex: Int,
    currentSession: State<ReleaseSessionData>
) {
    // This uses the same log tag as the list item, so markers 6, 7 and 8 trace one render in
    // order.
    AppLogger.i("DynamicStepScreen", "🎨 [8] GlassCard 内部开始渲染")
    // Because currentSession.value is read inside this content, a change to that State recomposes
    // it.
    Column(verticalArrangement = Arrangement.spacedBy(24.dp)) {
        // 显示目标和情绪（使用已保存的数据）
        val sessionSnapshot = currentSession.value
        // 显示目标
        GoalDisplayCard(goal = sessionSnapshot.goal)
        // 显示情绪（如果有）且不是情绪选择步骤
        if (sessionSnapshot.feeling.isNotBlank() && step.answerType != AnswerType.EMOTION_SELECTION) {
            // This card is skipped when the feeling is blank, for example empty or only spaces,
            // and on the emotion step itself. On the desire-type step the desire type is passed as
            // null, so the card shows only the emotion.
            EmotionDisplayCard(
                emotion = sessionSnapshot.feeling,
                desireType = if (step.answerType != AnswerType.DESIRE_TYPE) sessionSnapshot.desireType else null
            )
        }

        // 根据步骤类型显示不同的组件
        when (step.answerType) {
            // Each branch logs which widget it renders and passes the same step, view model and
            // index.
            AnswerType.EMOTION_SELECTION -> {
                AppLogger.i("DynamicStepScreen", "🎨 渲染: 感受选择内容")
                CustomEmotionSelectionContent(
                    viewModel = viewModel,
                    stepIndex = stepIndex,
                    step = step
                )
            }
            // On this step the header card above received a null desire type.
            AnswerType.DESIRE_TYPE -> {
                AppLogger.i("DynamicStepScreen", "🎨 渲染: 欲望类型选择内容")
                CustomDesireTypeContent(
                    viewModel = viewModel,
                    stepIndex = stepIndex,
                    step = step
                )
            }
            AnswerType.OPTIONS -> {
                AppLogger.i("DynamicStepScreen", "🎨 渲染: 选项内容")
                CustomOptionsContent(
                    viewModel = viewModel,
                    stepIndex = stepIndex,
                    step = step
                )
            }
            AnswerType.TEXT_INPUT -> {
                AppLogger.i("DynamicStepScreen", "🎨 渲染: 文本输入内容")
                CustomTextInputContent(
                    viewModel = viewModel,
                    stepIndex = stepIndex,
                    step = step
                )
            }
            else -> {
                // 其他类型不显示答案组件
            }
        }

        // 底部留白
        Spacer(modifier = Modifier.height(16.dp))
    }
}
