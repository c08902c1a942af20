/*
 * A (String) -> Unit callback that ignores its argument and does nothing.
 */
package com.velmetra.assistant.ui.screens

private object EmptyStringHandler : (String) -> Unit {
    override fun invoke(it: String) {}
}
