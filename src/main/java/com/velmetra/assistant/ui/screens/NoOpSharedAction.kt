/*
 * Shared do-nothing action for parameters that take a zero-argument callback.
 */
package com.velmetra.assistant.ui.screens

internal object NoOpSharedAction : () -> Unit {
    override fun invoke() {}
}
