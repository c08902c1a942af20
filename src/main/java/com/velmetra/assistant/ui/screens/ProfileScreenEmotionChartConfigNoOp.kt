package com.velmetra.assistant.ui.screens

import kotlin.jvm.internal.Lambda

/* JADX INFO: compiled from: ProfileScreen.kt */
internal class ProfileScreenEmotionChartConfigNoOp : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // No action.
    }

    /**
     * Holds no state, so one shared no-op instance serves every caller.
     */
    companion object {
        @JvmField
        val INSTANCE = ProfileScreenEmotionChartConfigNoOp()
    }
}
