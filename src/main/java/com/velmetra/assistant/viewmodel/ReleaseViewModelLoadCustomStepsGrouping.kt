/*
 * Adapts custom release steps to a Kotlin Grouping keyed by each step's answer type, ready for
 * eachCount, fold or aggregate.
 */
package com.velmetra.assistant.viewmodel

import com.velmetra.assistant.domain.model.CustomReleaseStep

/**
 * Groups custom release steps by their answer type.
 */
class ReleaseViewModelLoadCustomStepsGrouping(private val source: Iterable<CustomReleaseStep>) : Grouping<CustomReleaseStep, Any> {
    override fun keyOf(element: CustomReleaseStep): Any {
        return element.answerType
    }

    override fun sourceIterator(): Iterator<CustomReleaseStep> = source.iterator()
}
