/*
 * Click handler that forwards its fixed history id to the navigation callback.
 */
package com.velmetra.assistant.ui.harvest

class HistoryNavigationAction(
    private val onNavigateToHistory: (String) -> Unit,
    private val historyId: String
) : () -> Unit {
    override fun invoke() {
        onNavigateToHistory(historyId)
    }
}
