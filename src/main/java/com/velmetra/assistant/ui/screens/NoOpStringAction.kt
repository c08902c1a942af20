/*
 * Do-nothing callback that accepts a String argument and ignores it.
 */
package com.velmetra.assistant.ui.screens

internal object NoOpStringAction : (String) -> Unit {
    override fun invoke(it: String) {}
}
