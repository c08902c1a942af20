/*
 * Writes each level the selector reports into the shared state; the parameter is non-null, so
 * unlike the category, the level can never be cleared.
 */
package com.velmetra.assistant.ui.harvest

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.data.model.HarvestLevel
import kotlin.jvm.internal.Lambda

/**
 * Stores the selected harvest level.
 */
internal class HarvestLevelChangeHandler(
    private val harvestLevel: MutableState<HarvestLevel>
) : Lambda<Unit>(1), (HarvestLevel) -> Unit {

    override fun invoke(it: HarvestLevel): Unit {
        this.harvestLevel.value = it
        return Unit
    }

}
