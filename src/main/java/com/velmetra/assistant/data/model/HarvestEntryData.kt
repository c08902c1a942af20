/*
 * Immutable harvest entry record; when omitted, id defaults to a fresh random UUID and both
 * timestamps to the moment of construction.
 */
package com.velmetra.assistant.data.model

import java.util.Date
import java.util.UUID

data class HarvestEntryData(
    val id: String = UUID.randomUUID().toString(),
    val title: String,
    val releaseProcess: String? = null,
    val harvestContent: String? = null,
    val harvestLevel: HarvestLevel,
    val harvestCategory: HarvestCategory? = null,
    val createdAt: Date = Date(),
    val updatedAt: Date = Date(),
    val userID: String,
    val linkedHistoryID: String? = null
)
