package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.models.EmotionConfig
import kotlin.jvm.internal.Lambda

// itemsIndexed key adapter: maps a position to the key of the item at that position.

class ItemsIndexedKey(
    private val key: (Int, EmotionConfig) -> Any,
    private val items: List<EmotionConfig>,
) : Lambda<Any>(1), (Int) -> Any {

    override operator fun invoke(i: Int): Any {
        // items[i] throws IndexOutOfBoundsException if the list shrank without this adapter being
        // rebuilt.
        return key.invoke(i, items[i])
    }
}
