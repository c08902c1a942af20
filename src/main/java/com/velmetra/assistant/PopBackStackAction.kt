/*
 * Builds a back callback whose lambda drops popBackStack's Boolean result to fit the () -> Unit
 * type.
 */
package com.velmetra.assistant

import androidx.navigation.NavHostController

// ==================== 通用导航回调 ====================

/** 返回上一页 */
private fun popBackStack(navController: NavHostController): () -> Unit {
    return { navController.popBackStack() }
}
