/*
 * Holds one numbered step with a title key and a content key.
 */
package com.velmetra.assistant.viewmodel

data class SedonaStep(
    val number: Int,
    val titleKey: String,
    val contentKey: String
)
