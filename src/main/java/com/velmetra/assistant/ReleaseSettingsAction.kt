/*
 * Callback object that logs, then navigates to the release settings route, which is given as a
 * literal string rather than built by NavigationRoutes.
 */
package com.velmetra.assistant

import androidx.navigation.NavHostController
import com.velmetra.assistant.utils.AppLogger

class ReleaseSettingsAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppLogger.d("ReleasePractice", "release practice [Navigation] ⚙️ 导航到释放设置页面")
        navController.navigate("release_settings")
    }
}
