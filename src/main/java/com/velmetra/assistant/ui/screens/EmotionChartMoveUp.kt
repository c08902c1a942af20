/*
 * Turns a move-up tap on one level into a view-model reorder from the index to the index minus
 * one; index 0 is ignored.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.ui.viewmodel.EmotionChartViewModel

internal class EmotionChartMoveUp(
    private val viewModel: EmotionChartViewModel,
    private val levelId: String,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        if (index > 0) viewModel.reorderEmotions(levelId, index, index - 1)
    }
}
