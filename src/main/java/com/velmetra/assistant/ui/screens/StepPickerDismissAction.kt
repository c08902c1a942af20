/*
 * A no-argument callback that closes the step picker by setting its expanded flag to false.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

internal class StepPickerDismissAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
