/*
 * Dismisses the delete alert when invoked by setting its visibility flag to false.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

internal class CloseDeleteAlertAction(private val showDeleteAlert: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDeleteAlert.value = false
    }
}
