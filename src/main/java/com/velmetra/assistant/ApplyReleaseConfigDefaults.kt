/*
 * Copies the stored default release settings into the mutable states the screen edits, resetting
 * template selection, completion page, release-info toast and negative-option handling together.
 */
package com.velmetra.assistant

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.velmetra.assistant.domain.model.DefaultReleaseConfig
import com.velmetra.assistant.domain.model.NegativeOptionBehavior

private fun applyReleaseConfigDefaults(
    currentConfig: State<DefaultReleaseConfig>,
    selectedTemplateId: MutableState<String?>,
    showCompletionPage: MutableState<Boolean>,
    showReleaseInfoToast: MutableState<Boolean>,
    negativeOptionBehavior: MutableState<NegativeOptionBehavior>,
) {
    // Each assignment overwrites the state's current value, so any unsaved user choice is
    // discarded.
    selectedTemplateId.value = currentConfig.value.defaultFlowId
    showCompletionPage.value = currentConfig.value.showCompletionPage
    showReleaseInfoToast.value = currentConfig.value.showReleaseInfoToast
    negativeOptionBehavior.value = currentConfig.value.negativeOptionBehavior
}
