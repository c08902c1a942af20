/*
 * Defines a file-private callback object whose call does nothing and returns Unit.
 */
package com.velmetra.assistant.ui.screens

private object StepRowNoOp1 : () -> Unit { override operator fun invoke() {} }
