/*
 * Maps each step index to null; the lookup still throws for an index outside items.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.CustomReleaseStep

class StepKeyLambda(
    private val items: List<CustomReleaseStep>
) : (Int) -> Any? {
    // Items carry no content type.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
