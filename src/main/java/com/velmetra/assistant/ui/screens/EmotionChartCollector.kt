/*
 * Copies each emitted chart, null included, into the shared emotionChart state after logging a
 * summary. The summary gives the language and level count and, when present, the first level's id,
 * name, emotion count and first three emotions.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.domain.model.EmotionChart
import com.velmetra.assistant.utils.AppLogger
import kotlinx.coroutines.flow.FlowCollector

internal class EmotionChartCollector(
    val emotionChart: MutableState<EmotionChart?>,
) : FlowCollector<EmotionChart?> {
    override suspend fun emit(value: EmotionChart?) {
        val chart = value
        AppLogger.i("EmotionChartDebug", "📊 [DynamicStepScreen] 收到情绪表格数据")
        AppLogger.i("EmotionChartDebug", "  chart 是否为 null: ${chart == null}")
        if (chart != null) {
            AppLogger.i("EmotionChartDebug", "  chart.language: ${chart.language}")
            AppLogger.i("EmotionChartDebug", "  chart.levels.size: ${chart.levels.size}")
            // Guards the levels[0] access so an empty level list is only logged and does not
            // throw.
            if (chart.levels.isNotEmpty()) {
                val firstLevel = chart.levels[0]
                AppLogger.i("EmotionChartDebug", "  第一个层级: ${firstLevel.id} - ${firstLevel.name}")
                AppLogger.i("EmotionChartDebug", "  第一个层级情绪数量: ${firstLevel.emotions.size}")
                if (firstLevel.emotions.isNotEmpty()) {
                    AppLogger.i("EmotionChartDebug", "  前3个情绪: ${firstLevel.emotions.take(3).joinToString(", ")}")
                }
            }
        }
        // Runs even when the chart is null, so a null emission clears any chart set by an earlier
        // one.
        this.emotionChart.value = chart
    }
}
