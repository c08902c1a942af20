package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.EmotionItem

// Default content type of the lazy list: no content type for any item.
internal class EmotionItemKey(
    private val items: List<EmotionItem>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here before null is returned.
        items[index]
        return null
    }
}
