/*
 * Closes the row menu by setting showMenu to false, then runs onDelete, so the menu is hidden
 * before deletion.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

internal class ReleaseFlowRowItemDeleteAction(
    private val onDelete: () -> Unit,
    private val showMenu: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showMenu.value = false
        onDelete()
    }
}
