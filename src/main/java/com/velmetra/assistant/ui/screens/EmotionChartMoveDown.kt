/*
 * Turns a move-down tap on one level into a view-model reorder from the index to the index plus
 * one.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.EmotionItem
import com.velmetra.assistant.ui.viewmodel.EmotionChartViewModel

internal class EmotionChartMoveDown(
    private val emotionItems: List<EmotionItem>,
    private val viewModel: EmotionChartViewModel,
    private val levelId: String,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // With three items, index 2 fails 2 < 2, so nothing moves.
        if (index < emotionItems.size - 1) viewModel.reorderEmotions(levelId, index, index + 1)
    }
}
