/*
 * A shared callback object whose invocation does nothing at all.
 */
package com.velmetra.assistant.ui.screens

internal object CompletionScreenNoOp : () -> Unit {

    override fun invoke() {}
}
