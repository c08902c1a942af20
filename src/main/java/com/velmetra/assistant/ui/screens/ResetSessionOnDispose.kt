/*
 * DisposableEffect cleanup that resets the view model's session when the effect leaves composition
 * or restarts.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import com.velmetra.assistant.viewmodel.ReleaseViewModel

internal class ResetSessionOnDispose(
    private val releaseViewModel: ReleaseViewModel
) : DisposableEffectResult {
    override fun dispose() {
        releaseViewModel.resetSession()
    }
}
