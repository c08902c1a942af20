/*
 * Click handler for one step picker item that reports the chosen index, then closes the menu.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

internal class StepPickerSelectAction(
    private val onStepChange: (Int) -> Unit,
    private val index: Int,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The callback runs first, so it still sees the menu as expanded.
        this.onStepChange.invoke(index)
        this.expanded.value = false
    }
}
