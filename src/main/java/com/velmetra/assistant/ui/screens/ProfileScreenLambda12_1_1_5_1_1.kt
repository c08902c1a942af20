package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.utils.AppLogger
import kotlin.jvm.internal.Lambda

/* JADX INFO: compiled from: ProfileScreen.kt */
internal class ProfileScreenLambda12_1_1_5_1_1(
    private val onNavigateToReleaseFlowDetail: () -> Unit
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // The log line comes before navigation, so the tap is recorded even if the callback
        // throws.
        AppLogger.i("ProfileScreen", "🔍 点击释放流程配置按钮")
        onNavigateToReleaseFlowDetail.invoke()
    }
}
