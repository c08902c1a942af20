/*
 * Stateless callback that does nothing, so one shared instance serves every caller.
 */
package com.velmetra.assistant.ui.screens

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
