package com.velmetra.assistant.ui.screens

import kotlin.jvm.internal.Lambda

/* JADX INFO: compiled from: ProfileScreen.kt */
internal class ProfileScreenOnboardingNoOp : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // No action.
    }

    /**
     * Holds no state, so callers can share this single no-op instance.
     */
    companion object {
        @JvmField
        val INSTANCE = ProfileScreenOnboardingNoOp()
    }
}
