/*
 * Provides a stateless no-argument callback object whose call has no effect.
 */
package com.velmetra.assistant.ui.screens

internal object NoOpAction7 : () -> Unit {
    override operator fun invoke() {}
}
