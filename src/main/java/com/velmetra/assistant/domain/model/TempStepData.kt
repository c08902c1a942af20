/*
 * An editable snapshot of a release step. fromStep builds it from a CustomReleaseStep, keeping the
 * step's id and system-step fields and rebuilding each option through TempOptionData.fromOption.
 * An instance made directly gets a random UUID id. customOrder is the only field that can be
 * reassigned.
 */
package com.velmetra.assistant.domain.model

import java.util.UUID

/**
 * 临时步骤数据类（可编辑状态）
 */
data class TempStepData(
    val id: String = UUID.randomUUID().toString(),
    val questionText: String,
    val answerType: AnswerType,
    val options: List<TempOptionData>,
    var customOrder: Int,
    val isSystemStep: Boolean = false,
    val systemStepType: SystemStepType? = null
) {
    companion object {
        fun fromStep(step: CustomReleaseStep): TempStepData {
            return TempStepData(
                id = step.id,
                questionText = step.questionText,
                answerType = step.answerType,
                options = step.options.map { TempOptionData.fromOption(it) },
                customOrder = step.customOrder,
                isSystemStep = step.isSystemStep,
                systemStepType = step.systemStepType
            )
        }
    }
}
