package com.velmetra.assistant.data.entity

import java.util.Date

/**
 * 收获记录实体类
 */
data class HarvestEntryEntity(
    val id: String,
    val title: String,
    val releaseProcess: String? = null,
    val harvestContent: String? = null,
    val harvestLevel: String,
    val harvestCategory: String? = null,
    val createdAt: Date,
    val updatedAt: Date,
    val lastModified: Date,
    val isDeleted: Boolean = false,
    val userID: String,
    val linkedHistoryID: String? = null
)
