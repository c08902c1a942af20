/*
 * Logs a scroll-tracking failure under the screen's tag and does not rethrow it, in the shape of a
 * flow catch handler taking collector and throwable.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.utils.AppLogger

import kotlinx.coroutines.flow.FlowCollector

internal class GoalInputScreenScrollErrorLogger {
    suspend operator fun invoke(collector: FlowCollector<Int?>, e: Throwable) {
        AppLogger.e("GoalInputScreen", "滚动监听失败", e)
    }
}
