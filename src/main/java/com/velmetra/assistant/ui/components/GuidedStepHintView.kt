/*
 * Renders a collapsible hint card for one guided step, or nothing at all when stepGuide is null.
 * Tapping the title row flips a remembered expansion flag, and that flag drives an
 * AnimatedVisibility body. The body reads explanation, tips and examples text from the StepGuide
 * using the current Context. It appends the current question to the explanation except for the two
 * release step types, and shows the examples panel only when that text is non-blank. Each
 * composition writes info logs through ErrorHandler.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.StepGuide
import com.velmetra.assistant.utils.ErrorHandler

/**
 * 引导提示组件
 */
@Composable
fun GuidedStepHintView(
    stepGuide: StepGuide?,
    currentQuestionText: String? = null,
    modifier: Modifier = Modifier
) {
    // This call sits directly in the composable body, so it logs on every recomposition, not only
    // on first display.
    ErrorHandler.logInfo(
        "🎨 [GuidedStepHintView] 渲染开始 - stepGuide: " +
            (if (stepGuide != null) "存在 (stepType=${stepGuide.stepType})" else "null")
    )
    // The early return happens before any state is remembered, so a null guide leaves no expansion
    // flag behind.
    if (stepGuide == null) {
        ErrorHandler.logInfo("❌ [GuidedStepHintView] stepGuide 为 null，不显示组件")
        return
    }
    ErrorHandler.logInfo("✅ [GuidedStepHintView] 开始渲染引导提示 - stepType: ${stepGuide.stepType}")
    // The flag is remembered without keys, so if a different stepGuide arrives at this position,
    // it keeps the previous expanded or collapsed state.
    var isExpanded by remember { mutableStateOf(true) } // 初始展开

    // Card fill and border are this same accent at 10% and 30% opacity, so changing accentColor
    // restyles both.
    val accentColor = Color(0xFFFFCC00)
    val backgroundColor = accentColor.copy(alpha = 0.1f)
    val borderColor = accentColor.copy(alpha = 0.3f)
    // The tips and examples panels use faint 5% tints so they read as sub-areas inside the card.
    val tipsBackgroundColor = Color(0xFF6366F1).copy(alpha = 0.05f)
    val examplesBackgroundColor = Color(0xFF34C759).copy(alpha = 0.05f)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(12.dp))
            .border(1.dp, borderColor, RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // 标题行
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { isExpanded = !isExpanded },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon and title are grouped here, and SpaceBetween on the outer row pushes the arrow
            // to the far right.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "💡",
                    color = accentColor,
                    fontSize = 20.sp
                )
                Text(
                    text = stringResource(R.string.onboarding_guide_title),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }

            // The arrow only mirrors isExpanded; the whole row is the click target.
            Text(
                text = if (isExpanded) "▼" else "▶",
                fontSize = 12.sp,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
            )
        }

        // 内容区域
        AnimatedVisibility(
            visible = isExpanded,
            enter = expandVertically(spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = Spring.StiffnessMedium)),
            exit = shrinkVertically(spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = Spring.StiffnessMedium))
        ) {
            // Context is read inside the animated content, so the guide's strings are resolved
            // only while the body is composed.
            val context = LocalContext.current
            val explanation = stepGuide.getExplanation(context)

            // 构建完整的 explanation 文本；releaseMore / releaseEvenMore 不附加当前问题
            val fullExplanation = buildString {
                // With stepType "releaseMore", the text is just the explanation. With another type
                // and question "Q", it becomes explanation, a blank line, the prefix string, a
                // space, then "Q".
                if (stepGuide.stepType != "releaseMore" && stepGuide.stepType != "releaseEvenMore") {
                    append(explanation)

                    // A null or blank question such as "  " adds nothing, so no dangling prefix
                    // appears.
                    if (currentQuestionText != null && currentQuestionText.isNotBlank()) {
                        append("\n\n")
                        append(context.getString(R.string.onboarding_guide_dynamic_explanation_prefix))
                        append(" ")
                        append(currentQuestionText)
                    }
                } else {
                    // Release steps get the bare explanation even when a question text is
                    // supplied.
                    append(explanation)
                }
            }

            // The 12dp top padding separates the body from the title row, and spacedBy adds 12dp
            // between the explanation, tips and examples blocks.
            Column(
                modifier = Modifier
                    .padding(top = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Explanation：无前缀
                Text(
                    text = fullExplanation,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp,
                    color = MaterialTheme.colorScheme.secondary
                )
                // Tips：有 👉 图标，正体（非粗体）
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(tipsBackgroundColor, RoundedCornerShape(8.dp))
                        .padding(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The icon is pinned to the top so it lines up with the first line of wrapped
                    // tip text.
                    Text(
                        text = "👉",
                        modifier = Modifier.align(Alignment.Top),
                        fontSize = 12.sp
                    )
                    // weight(1f) gives the tip text all width left after the icon, so long tips
                    // wrap instead of squeezing the icon.
                    Text(
                        text = stepGuide.getTips(context),
                        modifier = Modifier.weight(1f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 16.sp,
                        color = MaterialTheme.colorScheme.secondary
                    )
                }

                // Examples（如果存在）
                val examples = stepGuide.getExamples(context)
                // When examples is null or blank, the panel is omitted and the column holds only
                // the explanation and tips.
                if (examples != null && examples.isNotBlank()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(examplesBackgroundColor, RoundedCornerShape(8.dp))
                            .padding(10.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top // 第一行对齐
                    ) {
                        // Top alignment keeps the icon beside the first line of a multi-line
                        // example.
                        Text(
                            text = "💬",
                            modifier = Modifier.align(Alignment.Top),
                            fontSize = 12.sp
                        )
                        // This uses the same sizing and weight as the tips text, so both panels
                        // wrap and align identically.
                        Text(
                            text = examples,
                            modifier = Modifier.weight(1f),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 16.sp,
                            color = MaterialTheme.colorScheme.secondary
                        )
                    }
                }
            }
        }
    }
}
