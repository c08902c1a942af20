package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.models.EmotionConfig
import kotlin.jvm.internal.Lambda

// Item key for the emotion list: the emotion's id.

internal object EmotionIdKey : Lambda<Any>(2), (Int, EmotionConfig) -> Any {

    /**
     * Index is ignored; ids must be unique, since duplicate lazy-list keys throw.
     */
    override operator fun invoke(index: Int, emotion: EmotionConfig): Any {
        return emotion.id
    }
}
