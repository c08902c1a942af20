/*
 * Shared do-nothing action for parameters that take a button click callback.
 */
package com.velmetra.assistant.ui.screens

internal object NoOpButtonAction : () -> Unit {
    override fun invoke() {}
}
