/*
 * Shared do-nothing action for parameters that take a secondary click callback.
 */
package com.velmetra.assistant.ui.screens

internal object NoOpSecondaryAction : () -> Unit {
    override fun invoke() {}
}
