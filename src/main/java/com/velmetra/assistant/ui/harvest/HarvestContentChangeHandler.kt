/*
 * Copies each edited content string, whole and unchanged, into the shared state the editor reads
 * back on its next recomposition.
 */
package com.velmetra.assistant.ui.harvest

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/**
 * Stores the edited harvest content text.
 */
internal class HarvestContentChangeHandler(
    private val harvestContent: MutableState<String>
) : Lambda<Unit>(1), (String) -> Unit {

    override fun invoke(it: String): Unit {
        this.harvestContent.value = it
        return Unit
    }

}
