/*
 * Converts emotion configurations between the domain model and EmotionConfigEntity by copying each
 * field by name, so a field added to either type must be added to both functions.
 */
@file:JvmName("EmotionConfigKt")

package com.velmetra.assistant.models

import com.velmetra.assistant.data.entity.EmotionConfigEntity

fun EmotionConfig.toEntity() = EmotionConfigEntity(
    id = id,
    text = text,
    desireType = desireType,
    language = language,
    isCustom = isCustom,
    usageCount = usageCount,
    customOrder = customOrder,
    createdAt = createdAt,
    updatedAt = updatedAt,
)

fun EmotionConfigEntity.toModel() = EmotionConfig(
    id = id,
    text = text,
    desireType = desireType,
    language = language,
    usageCount = usageCount,
    customOrder = customOrder,
    isCustom = isCustom,
    createdAt = createdAt,
    updatedAt = updatedAt,
)
