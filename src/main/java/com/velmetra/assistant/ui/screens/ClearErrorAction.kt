/*
 * Adapts a ProfileViewModel into a plain no-argument callback that clears its error.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.viewmodel.ProfileViewModel

internal class ClearErrorAction(
    private val viewModel: ProfileViewModel
) : () -> Unit {
    override operator fun invoke() {
        viewModel.clearError()
    }
}
