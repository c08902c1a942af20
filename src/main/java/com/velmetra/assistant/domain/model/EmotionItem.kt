/*
 * Holds one emotion entry's id, text, sort position and isDefault flag.
 */
package com.velmetra.assistant.domain.model

data class EmotionItem(
    val id: String,
    val text: String,
    val order: Int,
    val isDefault: Boolean
)
