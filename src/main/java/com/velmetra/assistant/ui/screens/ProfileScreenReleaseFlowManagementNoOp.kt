package com.velmetra.assistant.ui.screens

import kotlin.jvm.internal.Lambda

/* JADX INFO: compiled from: ProfileScreen.kt */
internal class ProfileScreenReleaseFlowManagementNoOp : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // No action.
    }

    /**
     * Holds no state, so every caller can share this one no-op instance.
     */
    companion object {
        @JvmField
        val INSTANCE = ProfileScreenReleaseFlowManagementNoOp()
    }
}
