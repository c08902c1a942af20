/*
 * Builds route strings for screen navigation, each a fixed prefix followed by path segments or
 * query parameters. The emotion chart and continue-release routes pass their free-text argument
 * through Uri.encode, while IDs are inserted as given.
 */
package com.velmetra.assistant.navigation

import android.net.Uri

object NavigationRoutes {
    // History Detail
    fun historyDetail(goalId: String) = "history_detail/$goalId"

    // Harvest Detail
    fun harvestDetail(entryId: String) = "harvest_detail/$entryId"
    fun harvestEditor(entryId: String? = null, historyId: String? = null): String {
        val params = mutableListOf<String>()
        entryId?.let { params.add("entryId=$it") }
        historyId?.let { params.add("historyId=$it") }
        // Only non-null arguments become query parameters, joined by &. For example,
        // harvestEditor(historyId = "h1") gives harvest_editor?historyId=h1, and no arguments give
        // the bare harvest_editor.
        return if (params.isNotEmpty()) {
            "harvest_editor?${params.joinToString("&")}"
        } else {
            "harvest_editor"
        }
    }

    // Release Flow Detail Screens
    fun getReleaseFlowDetailViewRoute(templateId: String) = "release_flow_detail/view/$templateId"
    fun getReleaseFlowDetailEditRoute(templateId: String) = "release_flow_detail/edit/$templateId"

    // Emotion Chart Edit
    fun emotionChartEdit(levelId: String, levelName: String) = "emotion_chart_edit/$levelId/${Uri.encode(levelName)}"

    // Continue Release
    fun continueRelease(goal: String, historyId: String) = "continue_release/${Uri.encode(goal)}/$historyId"
}
