/*
 * Hosts the emotion config screen inside an animated navigation destination, handing it the view
 * model the caller passes in.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velmetra.assistant.ui.screens.EmotionConfigScreen
import com.velmetra.assistant.viewmodel.EmotionConfigViewModel

// ==================== 路由配置内容Composable ====================

/** 情绪配置页面 */
@Composable
internal fun AnimatedContentScope.EmotionConfigContent(
    entry: NavBackStackEntry,
    emotionConfigViewModel: EmotionConfigViewModel,
    navController: NavHostController
) {
    // Back calls popBackStack, so it returns to whichever destination opened this one rather than
    // to a fixed route.
    EmotionConfigScreen(
        viewModel = emotionConfigViewModel,
        onBack = { navController.popBackStack() }
    )
}
