/*
 * Converts step templates, their steps and step options between database entities and domain
 * models in both directions. The entity fields shown carry no children, so reading runs bottom-up:
 * options are mapped first and passed into the step's toModel, then the mapped steps into the
 * template's toModel. Writing goes the other way, with each child entity holding its parent id
 * (templateID on a step, stepID on an option). Orders are stored as Long and narrowed back to Int
 * on read, and the type fields go through toStorageString and fromString.
 */
package com.velmetra.assistant.data.mapper

import com.velmetra.assistant.data.local.entity.CustomReleaseStepEntity
import com.velmetra.assistant.data.local.entity.StepOptionEntity
import com.velmetra.assistant.data.local.entity.StepTemplateEntity
import com.velmetra.assistant.domain.model.AnswerType
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.domain.model.StepOption
import com.velmetra.assistant.domain.model.StepTemplate
import com.velmetra.assistant.domain.model.SystemStepType
import com.velmetra.assistant.domain.model.SystemTemplateType

/**
 * 数据映射器
 * 
 * 负责在 Entity 和 Model 之间双向转换
 */

// ===============================
// StepTemplate 映射
// ===============================

/**
 * Model 转 Entity（用于写入数据库）
 */
fun StepTemplate.toEntity(): StepTemplateEntity {
    // Every write stamps lastModified with the current time, while createdAt and updatedAt are
    // copied unchanged from the model.
    val now = System.currentTimeMillis()
    // A null systemTemplateType stays null in storage, and customOrder is widened to Long (for
    // example 3 becomes 3L).
    return StepTemplateEntity(
        id = this.id,
        name = this.name,
        templateDescription = this.description,
        language = this.language,
        customOrder = this.customOrder.toLong(),
        isDefault = this.isDefault,
        isSystemTemplate = this.isSystemTemplate,
        systemTemplateType = this.systemTemplateType?.toStorageString(),
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        lastModified = now
    )
}

/**
 * Entity 转 Model（用于读取数据库，需要传入 steps）
 */
fun StepTemplateEntity.toModel(steps: List<CustomReleaseStep>): StepTemplate {
    // Steps are attached in the order the caller passes them. createdAt and updatedAt are copied
    // back unchanged, but lastModified is not carried into the model.
    return StepTemplate(
        id = this.id,
        name = this.name,
        description = this.templateDescription,
        language = this.language,
        customOrder = this.customOrder.toInt(),
        isDefault = this.isDefault,
        isSystemTemplate = this.isSystemTemplate,
        systemTemplateType = SystemTemplateType.fromString(this.systemTemplateType),
        steps = steps,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt
    )
}

// ===============================
// CustomReleaseStep 映射
// ===============================

/**
 * Model 转 Entity（用于写入数据库）
 */
fun CustomReleaseStep.toEntity(): CustomReleaseStepEntity {
    // The step links to its template only through templateID. Its options are not part of this
    // entity and must be written separately with StepOption.toEntity(stepId).
    return CustomReleaseStepEntity(
        id = this.id,
        questionText = this.questionText,
        answerType = this.answerType.toStorageString(),
        language = this.language,
        customOrder = this.customOrder.toLong(),
        isDefault = this.isDefault,
        isSystemStep = this.isSystemStep,
        systemStepType = this.systemStepType?.toStorageString(),
        templateID = this.templateId
    )
}

/**
 * Entity 转 Model（用于读取数据库，需要传入 options）
 */
fun CustomReleaseStepEntity.toModel(options: List<StepOption>): CustomReleaseStep {
    // answerType and systemStepType are parsed back from the strings that toEntity wrote with
    // toStorageString.
    return CustomReleaseStep(
        id = this.id,
        questionText = this.questionText,
        answerType = AnswerType.fromString(this.answerType),
        language = this.language,
        customOrder = this.customOrder.toInt(),
        isDefault = this.isDefault,
        isSystemStep = this.isSystemStep,
        systemStepType = SystemStepType.fromString(this.systemStepType),
        templateId = this.templateID,
        options = options
    )
}

// ===============================
// StepOption 映射
// ===============================

/**
 * Model 转 Entity（用于写入数据库）
 */
fun StepOption.toEntity(stepId: String): StepOptionEntity {
    // The caller must pass stepId because the option model holds no parent reference.
    return StepOptionEntity(
        id = this.id,
        text = this.text,
        value = this.value,
        displayOrder = this.displayOrder.toLong(),
        stepID = stepId
    )
}

/**
 * Entity 转 Model（用于读取数据库）
 */
fun StepOptionEntity.toModel(): StepOption {
    // stepID is dropped here, so the returned option alone cannot tell which step it belongs to.
    return StepOption(
        id = this.id,
        text = this.text,
        value = this.value,
        displayOrder = this.displayOrder.toInt()
    )
}
