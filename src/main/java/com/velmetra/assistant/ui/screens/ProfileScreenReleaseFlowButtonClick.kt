/*
 * A click handler object for the release-flow button: it logs an info line, then calls the stored
 * navigation callback.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.utils.AppLogger
import kotlin.jvm.internal.Lambda

/* JADX INFO: compiled from: ProfileScreen.kt */
internal class ProfileScreenReleaseFlowButtonClick(
    private val onNavigateToReleaseFlowManagement: () -> Unit
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        AppLogger.i("ProfileScreen", "🔍 点击释放流程配置按钮")
        // Navigation runs after the log line, on each invocation.
        onNavigateToReleaseFlowManagement.invoke()
    }
}
