package com.velmetra.assistant.viewmodel

import com.velmetra.assistant.domain.model.CustomReleaseStep

/**
 * Orders custom release steps by their customOrder.
 */
class ReleaseViewModelLoadConfigFromHistoryComparator : Comparator<CustomReleaseStep> {
    /**
     * Equal customOrder values compare as 0, so a stable sort keeps their input order.
     */
    override fun compare(a: CustomReleaseStep, b: CustomReleaseStep): Int =
        compareValues(a.customOrder, b.customOrder)
}
