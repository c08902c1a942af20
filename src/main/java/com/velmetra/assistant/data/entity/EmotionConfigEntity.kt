package com.velmetra.assistant.data.entity

import java.util.UUID

/**
 * 情绪配置实体类
 * 用于存储用户的情绪配置
 */
data class EmotionConfigEntity(
    val id: String = UUID.randomUUID().toString(),
    
    val text: String,
    
    val desireType: String,
    
    val language: String,
    
    val isCustom: Boolean = false,
    
    val usageCount: Int = 0,
    
    val customOrder: Int? = null,
    
    val createdAt: Long = System.currentTimeMillis(),
    
    val updatedAt: Long = System.currentTimeMillis(),
    
    val lastModified: Long = System.currentTimeMillis(),
    
    val isDeleted: Boolean = false
)
