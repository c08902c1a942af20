/*
 * Hides the toast when invoked by setting its message state to null.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

internal class ClearToastAction(private val showToast: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        showToast.value = null
    }
}
