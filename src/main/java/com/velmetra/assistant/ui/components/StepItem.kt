/*
 * A step's question text and order; menus label it order + 1.
 */
package com.velmetra.assistant.ui.components

data class StepItem(
    val questionText: String,
    val order: Int,
)
