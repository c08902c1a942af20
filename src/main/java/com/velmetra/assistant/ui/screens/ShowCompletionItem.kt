/*
 * Renders the show-completion-page toggle row, bound to the showCompletionPage flag of the shared
 * config state.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.DefaultReleaseConfig
import com.velmetra.assistant.utils.AppLogger

internal class ShowCompletionItem(
    private val config: MutableState<DefaultReleaseConfig>,
    private val onConfigChange: (DefaultReleaseConfig) -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Each toggle logs the new value and hands onConfigChange a copy with only
        // showCompletionPage changed. The copy is built from config.value at click time, so other
        // fields keep their latest values, and the state itself is not written here.
        ToggleItem(
            title = stringResource(R.string.default_release_config_show_completion),
            checked = config.value.showCompletionPage,
            onCheckedChange = {
                AppLogger.d("DefaultReleaseConfigScreen", "⚙️ [设置页] 用户切换 showCompletionPage: $it")
                onConfigChange(config.value.copy(showCompletionPage = it))
            }
        )
    }
}
