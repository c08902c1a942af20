/*
 * Wraps one lazy-list item in a GlassCard filled by DynamicStepGlassCardContent, passing the step,
 * view model, index and session state through unchanged. Markers 6 and 7 are logged before the
 * card is built.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.models.ReleaseSessionData
import com.velmetra.assistant.ui.components.GlassCard
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.ReleaseViewModel

// 列表项：用一个 GlassCard 包住当前步骤的内容
@Composable
internal fun LazyItemScope.DynamicStepItemContent(
    step: CustomReleaseStep,
    viewModel: ReleaseViewModel,
    stepIndex: Int,
    currentSession: State<ReleaseSessionData>
) {
    AppLogger.i("DynamicStepScreen", "🎨 [6] item 开始渲染")
    AppLogger.i("DynamicStepScreen", "🎨 [7] 开始创建 GlassCard")
    // The content is a ColumnScope extension, so GlassCard's lambda must supply a ColumnScope
    // receiver.
    GlassCard {
        DynamicStepGlassCardContent(
            step = step,
            viewModel = viewModel,
            stepIndex = stepIndex,
            currentSession = currentSession
        )
    }
}
