/*
 * Renders the negative-option behavior picker as a lazy list row, reading the current behavior
 * from the shared config state and reporting each change as a full config copy.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.velmetra.assistant.domain.model.DefaultReleaseConfig
import com.velmetra.assistant.utils.AppLogger

internal class NegativeOptionBehaviorItem(
    private val config: MutableState<DefaultReleaseConfig>,
    private val onConfigChange: (DefaultReleaseConfig) -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Only negativeOptionBehavior is replaced in the copy, and this class never writes to the
        // config state itself, so the caller's onConfigChange decides whether the change takes
        // effect.
        NegativeOptionBehaviorPicker(
            currentBehavior = config.value.negativeOptionBehavior,
            onBehaviorChanged = { newBehavior ->
                AppLogger.d("DefaultReleaseConfigScreen", "⚙️ [设置页] 用户切换 negativeOptionBehavior: $newBehavior")
                onConfigChange(config.value.copy(negativeOptionBehavior = newBehavior))
            }
        )
    }
}
