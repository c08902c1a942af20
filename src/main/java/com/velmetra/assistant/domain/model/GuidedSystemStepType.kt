/*
 * Names the two kinds of guided system step: EMOTION and DESIRE.
 */
package com.velmetra.assistant.domain.model

enum class GuidedSystemStepType {
    EMOTION,
    DESIRE
}
