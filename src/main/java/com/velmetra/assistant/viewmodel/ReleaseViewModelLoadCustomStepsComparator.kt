package com.velmetra.assistant.viewmodel

import com.velmetra.assistant.domain.model.CustomReleaseStep

/**
 * Orders custom release steps by their customOrder.
 */
class ReleaseViewModelLoadCustomStepsComparator : Comparator<CustomReleaseStep> {
    /**
     * Ascending by customOrder. Equal values return 0 and keep their relative order in a stable
     * sort.
     */
    override fun compare(a: CustomReleaseStep, b: CustomReleaseStep): Int =
        compareValues(a.customOrder, b.customOrder)
}
