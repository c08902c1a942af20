package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.models.EmotionConfig
import kotlin.jvm.internal.Lambda

// itemsIndexed content type adapter: all items share the default (null) content type.

class ItemsIndexedType(
    private val items: List<EmotionConfig>,
) : Lambda<Any?>(1), (Int) -> Any? {

    override operator fun invoke(i: Int): Any? {
        // Indexing still checks bounds, throwing for positions outside items, before null is
        // returned.
        items[i]
        return null
    }
}
