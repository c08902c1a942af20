/*
 * A () -> Unit callback that does nothing when invoked.
 */
package com.velmetra.assistant.ui.screens

private object NoOpRequiredAction : () -> Unit {
    override fun invoke() {}
}
