/*
 * Stores the tapped item as the pending deletion, then sets the dialog flag, so the confirm dialog
 * opens with its target already set.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.EmotionItem

internal class EmotionChartDeleteClick(
    private val deletingItem: androidx.compose.runtime.MutableState<EmotionItem?>,
    private val showDeleteDialog: androidx.compose.runtime.MutableState<Boolean>,
) : Function1<EmotionItem, Unit> {
    override fun invoke(item: EmotionItem) {
        deletingItem.value = item
        showDeleteDialog.value = true
    }
}
