/*
 * Sorts steps ascending by order, and equal orders compare as 0.
 */
package com.velmetra.assistant.ui.components

private class StepOrderComparator : Comparator<StepItem> {
    override fun compare(
        a: StepItem,
        b: StepItem,
    ): Int = compareValues(a.order, b.order)
}
