package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.State

import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel.PageState

// Read the current values of the screen's delegated states.
internal inline fun pageStateOf(delegate: State<PageState>): PageState = delegate.value

/**
 * Returns the selected step ids. An empty set keeps the copy button disabled.
 */
internal inline fun selectedStepIdsOf(delegate: State<Set<String>>): Set<String> = delegate.value
