/*
 * Names the two spans a chart can cover: a week or a month.
 */
package com.velmetra.assistant.ui.components

enum class ChartPeriod {
    WEEK,
    MONTH,
}
