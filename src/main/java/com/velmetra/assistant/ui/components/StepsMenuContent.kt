package com.velmetra.assistant.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.utils.AppLogger

/**
 * 步骤下拉菜单内容 Lambda
 */
class StepsMenuContent(
    private val steps: List<StepItem>,                           // 可选步骤列表（数据流入）
    private val onNegativeJumpToStepChanged: (Int) -> Unit, // 步骤选择回调（数据流入）
    private val expandedState: MutableState<Boolean>            // 展开状态（数据流入并修改）
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The value passed on is the step's order value, not its position in this sorted list; steps
        // with order 3, 7, 9 report 3, 7, 9.
        val sortedSteps = steps.sortedBy { it.order }

        // Each row's callback is remembered per index and step.
        sortedSteps.forEachIndexed { index, step ->
            // 使用remember缓存点击回调
            val onClick = remember(index, step, onNegativeJumpToStepChanged, expandedState) {
                {
                    AppLogger.d(
                        "ReleaseSettingsScreen",
                        "选择跳转步骤: $index (${step.questionText})"
                    )
                    onNegativeJumpToStepChanged.invoke(step.order)
                    // The callback runs before the menu collapses.
                    expandedState.value = false
                }
            }
            // Labels are numbered from 1, and "..." is appended whatever take(20) returns.
            DropdownMenuItem(
                text = {
                    Text(
                        text = "${index + 1}. ${step.questionText.take(20)}...", fontSize = 15.sp
                    )
                },
                onClick = onClick
            )
        }
    }
}
