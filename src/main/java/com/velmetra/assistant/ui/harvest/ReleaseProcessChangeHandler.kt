/*
 * Copies each edited release process string into the shared state, which the top bar also hands to
 * the save action.
 */
package com.velmetra.assistant.ui.harvest

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/**
 * Stores the edited release process text.
 */
internal class ReleaseProcessChangeHandler(
    private val releaseProcess: MutableState<String>
) : Lambda<Unit>(1), (String) -> Unit {

    override fun invoke(it: String): Unit {
        this.releaseProcess.value = it
        return Unit
    }

}
