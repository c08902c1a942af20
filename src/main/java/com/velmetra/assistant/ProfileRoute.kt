/*
 * Wires the profile screen's callbacks to the nav controller, mostly by pushing fixed route
 * strings. Only the release callback treats its target as a top-level tab, trimming the stack and
 * saving and restoring state. The other routes stack above the profile, so pressing back returns
 * here.
 */
package com.velmetra.assistant

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

import com.velmetra.assistant.ui.screens.ProfileScreen
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.ProfileViewModel

/**
 * 我的页面
 */
@Composable
internal fun ProfileRoute(
    profileViewModel: ProfileViewModel,
    navController: NavHostController
) {
    ProfileScreen(
        viewModel = profileViewModel,
        onNavigateToRelease = { 
            // 导航到主页-释放tab
            navController.navigate("release") {
                // Pops every entry above the graph's start destination, so switching tabs
                // repeatedly does not grow the back stack.
                popUpTo(navController.graph.findStartDestination().id) {
                    // Keeps the popped entries' state so it can be restored later.
                    saveState = true
                }
                // Prevents a duplicate release entry when release is already on top.
                launchSingleTop = true
                // Brings back state saved earlier for release instead of starting it fresh.
                restoreState = true
            }
        },
        onNavigateToHistory = { navController.navigate("history") },
        onNavigateToEmotionConfig = { navController.navigate("emotion_config") },
        onNavigateToSettings = { navController.navigate("settings") },
        onNavigateToHarvestJournal = { navController.navigate("harvest_journal") },
        onNavigateToAbout = { navController.navigate("about") },
        onNavigateToUserAgreement = { navController.navigate("user_agreement") },
        onNavigateToPrivacyPolicy = { navController.navigate("privacy_policy") },
        onNavigateToReleaseFlowManagement = {
            AppLogger.i("MainNavigation", "🔍 导航到释放流程管理列表页面")
            navController.navigate("release_flow_management")
        },
        onNavigateToEmotionChartConfig = {
            navController.navigate("emotion_chart_config")
        },
        onNavigateToOnboarding = {
            navController.navigate("onboarding")
        }
    )
}
