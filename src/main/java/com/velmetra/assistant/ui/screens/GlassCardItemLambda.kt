package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velmetra.assistant.ui.components.GlassCard

// List item wrapping the copyright section in a glass card
internal class GlassCardItemLambda {

    internal var lambda: @Composable LazyItemScope.() -> Unit = {
        GlassCard(content = CopyrightLambda().lambda)
    }
}
