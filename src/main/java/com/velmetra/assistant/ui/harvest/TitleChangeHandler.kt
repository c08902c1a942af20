/*
 * Copies each edited title into the shared state; the top bar passes that same holder to the save
 * action.
 */
package com.velmetra.assistant.ui.harvest

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/**
 * Stores the edited title.
 */
internal class TitleChangeHandler(
    private val title: MutableState<String>
) : Lambda<Unit>(1), (String) -> Unit {

    override fun invoke(it: String): Unit {
        this.title.value = it
        return Unit
    }

}
