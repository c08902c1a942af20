/*
 * Renders the release screen for one back stack entry and keeps its temporary settings in that
 * entry's SavedStateHandle as a JSON string under "temporarySettings". The key's state flow is
 * collected, parsed with Gson into TemporaryReleaseSettings and handed to the screen. When the
 * screen reports new settings, the callback serializes them and writes them to the same key, or
 * writes null to clear them. That write emits on the flow, and this function recomposes with the
 * new value. The remaining callbacks only push routes on the held controller.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

import com.google.gson.Gson
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.navigation.NavigationRoutes
import com.velmetra.assistant.ui.screens.ReleaseScreen
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.GoalInputViewModel
import com.velmetra.assistant.viewmodel.HistoryViewModel
import com.velmetra.assistant.viewmodel.ReleaseViewModel

/**
 * Holds the view models handed to the release screen and the controller that every navigation
 * callback uses.
 */
internal class MainNavigationReleaseScreen(
    private val goalInputViewModel: GoalInputViewModel,
    private val releaseViewModel: ReleaseViewModel,
    private val historyViewModel: HistoryViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Settings are kept in this back stack entry's handle, not in any of the view models.
        val savedStateHandle = entry.savedStateHandle
        // Collecting the key's flow makes any write to it recompose this function; null, the
        // initial value, means no temporary settings.
        val temporarySettingsJson = savedStateHandle.getStateFlow<String?>("temporarySettings", null).collectAsState()
        // Keyed on the JSON text, so Gson parses again only when the stored string changes, not on
        // every recomposition; writing the same string again neither emits nor reparses.
        val sharedTemporarySettings = remember(temporarySettingsJson.value) {
            val json = temporarySettingsJson.value
            if (json != null) {
                // Unparseable JSON is logged and yields null, so the screen behaves as if no
                // temporary settings were stored.
                try {
                    AppLogger.d("MainNavigation", "🔄 [remember] 读取到临时配置 JSON: $json")
                    Gson().fromJson(json, TemporaryReleaseSettings::class.java)
                } catch (e: Exception) {
                    AppLogger.e("MainNavigation", "🔄 [remember] 解析临时配置失败", e)
                    null
                }
            } else {
                AppLogger.d("MainNavigation", "🔄 [remember] 临时配置为 null")
                null
            }
        }

        // 记录关键状态
        AppLogger.d("MainNavigation", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
        AppLogger.d("MainNavigation", "📱 [ReleaseScreen] 重组")
        AppLogger.d("MainNavigation", "📱 [ReleaseScreen] sharedTemporarySettings: $sharedTemporarySettings")
        AppLogger.d("MainNavigation", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")

        ReleaseScreen(
            goalInputViewModel = goalInputViewModel,
            viewModel = releaseViewModel,
            historyViewModel = historyViewModel,
            temporarySettings = sharedTemporarySettings,
            onTemporarySettingsChanged = { newSettings ->
                AppLogger.d("MainNavigation", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
                AppLogger.d("MainNavigation", "🔄 [ReleaseScreen] 临时配置变更回调被触发")
                AppLogger.d("MainNavigation", "🔄 [ReleaseScreen] 旧配置: $sharedTemporarySettings")
                AppLogger.d("MainNavigation", "🔄 [ReleaseScreen] 新配置: $newSettings")
                AppLogger.d("MainNavigation", "🔄 [ReleaseScreen] savedStateHandle: $savedStateHandle")

                // 通过 SavedStateHandle 保存临时配置
                if (newSettings != null) {
                    AppLogger.d("MainNavigation", "🔄 [ReleaseScreen] 🔄 新配置不为 null，准备保存")
                    // Gson turns the settings into a string the handle can store; the write below
                    // emits on the flow collected above, so the screen next receives a freshly
                    // parsed copy.
                    val json = Gson().toJson(newSettings)
                    AppLogger.d("MainNavigation", "🔄 [ReleaseScreen] 🔄 序列化后的 JSON: $json")
                    savedStateHandle["temporarySettings"] = json
                    AppLogger.d("MainNavigation", "🔄 [ReleaseScreen] ✅ 配置已保存到 savedStateHandle")
                    // 验证保存
                    val saved = savedStateHandle.get<String>("temporarySettings")
                    // Reads the key straight back only to log what the handle now holds.
                    AppLogger.d("MainNavigation", "🔄 [ReleaseScreen] 🔍 验证保存: $saved")
                } else {
                    // Writing null through set emits null on the collected flow, so the remember
                    // block yields null settings on the next recomposition.
                    AppLogger.d("MainNavigation", "🔄 [ReleaseScreen] 🔄 新配置为 null，准备清除")
                    // 验证清除前的状态
                    val beforeClear = savedStateHandle.get<String>("temporarySettings")
                    AppLogger.d("MainNavigation", "🔄 [ReleaseScreen] 🔍 清除前的值: $beforeClear")

                    // 使用 set(null) 来清除
                    savedStateHandle["temporarySettings"] = null
                    AppLogger.d("MainNavigation", "🔄 [ReleaseScreen] ✅ 配置已从 savedStateHandle 清除（使用 set(null)）")
                    // 验证清除
                    val saved = savedStateHandle.get<String>("temporarySettings")
                    AppLogger.d("MainNavigation", "🔄 [ReleaseScreen] 🔍 验证清除: ${if (saved != null) "仍有值 (失败): $saved" else "null (成功)"}")
                }
                AppLogger.d("MainNavigation", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
            },
            onNavigateToProfile = {
                navController.navigate("profile") {
                    // Pops back to the graph's start destination and saves the popped entries'
                    // state, so repeated trips to profile don't stack entries.
                    popUpTo(navController.graph.findStartDestination().id) {
                        saveState = true
                    }
                    // Avoids a duplicate profile entry when profile is already on top of the
                    // stack.
                    launchSingleTop = true
                    // Brings back any state that an earlier popUpTo with saveState stored for
                    // profile.
                    restoreState = true
                }
            },
            onNavigateToHistoryDetail = { historyId ->
                navController.navigate(NavigationRoutes.historyDetail(historyId))
            },
            onNavigateToReleaseSettings = {
                navController.navigate("release_settings")
            },
            onNavigateToHarvestEditor = { historyId ->
                navController.navigate(NavigationRoutes.harvestEditor(null, historyId))
            }
        )
    }
}
