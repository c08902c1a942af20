/*
 * Builds a click callback that logs the action, then navigates to the release_flow_detail/create
 * route.
 */
package com.velmetra.assistant

import androidx.navigation.NavHostController

import com.velmetra.assistant.utils.AppLogger

/** 创建新释放流程详情 */
internal fun createReleaseFlowDetail(navController: NavHostController): () -> Unit {
    return {
        AppLogger.i("MainNavigation", "📝 创建新释放流程")
        navController.navigate("release_flow_detail/create")
    }
}
