/*
 * Writes each category the picker reports into the shared state, so composables reading it
 * recompose with the new choice.
 */
package com.velmetra.assistant.ui.harvest

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.data.model.HarvestCategory
import kotlin.jvm.internal.Lambda

/**
 * Stores the selected harvest category, which may be cleared.
 */
internal class HarvestCategoryChangeHandler(
    private val harvestCategory: MutableState<HarvestCategory?>
) : Lambda<Unit>(1), (HarvestCategory?) -> Unit {

    override fun invoke(category: HarvestCategory?): Unit {
        // A null argument clears the selection.
        this.harvestCategory.value = category
        return Unit
    }

}
