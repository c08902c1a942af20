package com.velmetra.assistant.data.repository

import com.velmetra.assistant.data.entity.HarvestEntryEntity
import com.velmetra.assistant.data.model.HarvestCategory
import com.velmetra.assistant.data.model.HarvestEntryData
import com.velmetra.assistant.data.model.HarvestLevel

/**
 * Harvest 领域实体 -> 领域模型
 */
private fun HarvestEntryEntity.toHarvestEntryData(): HarvestEntryData {
    // A null category stays null without calling fromString. The level string is always passed to
    // fromString.
    return HarvestEntryData(
        id = this.id,
        title = this.title,
        releaseProcess = this.releaseProcess,
        harvestContent = this.harvestContent,
        harvestLevel = HarvestLevel.fromString(this.harvestLevel),
        harvestCategory = this.harvestCategory
            ?.let { HarvestCategory.fromString(it) },
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        userID = this.userID,
        linkedHistoryID = this.linkedHistoryID
    )
}
