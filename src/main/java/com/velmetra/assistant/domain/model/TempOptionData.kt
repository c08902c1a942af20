/*
 * Holds an editable copy of a step option's text and value; fromOption copies both fields from a
 * StepOption.
 */
package com.velmetra.assistant.domain.model

/**
 * 临时选项数据类
 */
data class TempOptionData(
    val text: String,
    val value: String
) {
    companion object {
        fun fromOption(option: StepOption): TempOptionData {
            return TempOptionData(
                text = option.text,
                value = option.value
            )
        }
    }
}
