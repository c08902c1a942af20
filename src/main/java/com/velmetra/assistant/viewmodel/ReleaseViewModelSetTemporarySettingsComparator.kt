package com.velmetra.assistant.viewmodel

import com.velmetra.assistant.domain.model.CustomReleaseStep

/**
 * Orders custom release steps by their customOrder.
 */
class ReleaseViewModelSetTemporarySettingsComparator : Comparator<CustomReleaseStep> {
    /**
     * Ascending: a step with customOrder 1 sorts before one with 3.
     */
    override fun compare(a: CustomReleaseStep, b: CustomReleaseStep): Int =
        compareValues(a.customOrder, b.customOrder)
}
