/*
 * Shows the release settings screen and holds its edits as a one-off override rather than a saved
 * change. Two repositories are created and kept across recompositions: one supplies the current
 * release config as a flow, the other supplies step templates. Five local state values start from
 * that config and are reset to it whenever a new config arrives. Done packs them into a
 * TemporaryReleaseSettings, stores it as JSON on the previous back stack entry, then pops this
 * screen. The Done path never writes back to the config repository.
 */
package com.velmetra.assistant

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.velmetra.assistant.data.AppDatabase
import com.velmetra.assistant.data.repository.DefaultReleaseConfigRepository
import com.velmetra.assistant.data.repository.StepTemplateRepository
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.ui.components.ReleaseSettingsScreen
import com.velmetra.assistant.ui.components.StepItem
import com.velmetra.assistant.ui.components.TemplateItem
import com.velmetra.assistant.utils.AppLogger

/**
 * Route content wrapper for release settings screen.
 */
class ReleaseSettingsRouteContent(
    private val context: Context,
    private val database: AppDatabase,
    private val navController: NavHostController
) {
    /**
     * Builds state and screen on each composition; neither parameter is read in the body.
     */
    @Composable
    fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // remember keeps one repository per composition, so observeConfig is not rebuilt on
        // recomposition; a fresh flow each time would restart collection and could reset the
        // screen's values.
        val configRepository = remember { DefaultReleaseConfigRepository(context, Gson()) }
        val templateRepository = remember {
            StepTemplateRepository(
                database.stepTemplateDao(),
                database.customReleaseStepDao(),
                database.stepOptionDao()
            )
        }
        // Seeding with getCurrentConfig lets the first frame show the stored values instead of
        // waiting for the flow's first emission.
        val config by configRepository.observeConfig().collectAsState(initial = configRepository.getCurrentConfig())
        // Empty until the database emits, so a Done tap before then yields a null
        // templateName.
        val templates by templateRepository.getTemplates().collectAsState(initial = emptyList())

        // remember has no key, so config is read here only on first composition; later config
        // values reach these five variables only through the LaunchedEffect below.
        var selectedTemplateId by remember { mutableStateOf(config.defaultFlowId) }
        var showCompletionPage by remember { mutableStateOf(config.showCompletionPage) }
        var showReleaseInfoToast by remember { mutableStateOf(config.showReleaseInfoToast) }
        var negativeOptionBehavior by remember { mutableStateOf(config.negativeOptionBehavior) }
        var negativeJumpToStep by remember { mutableStateOf(config.negativeJumpToStep) }

        // The effect restarts whenever config is no longer equal to the previous value, and it
        // overwrites unsaved edits. Example: the user turns showCompletionPage off, then config
        // emits with it on, and the toggle returns to on.
        LaunchedEffect(config) {
            selectedTemplateId = config.defaultFlowId
            showCompletionPage = config.showCompletionPage
            showReleaseInfoToast = config.showReleaseInfoToast
            negativeOptionBehavior = config.negativeOptionBehavior
            negativeJumpToStep = config.negativeJumpToStep
        }

        // Selection callbacks change only local state. Each template's steps are sorted by
        // customOrder before display, and stepCount is the plain size of the step list.
        ReleaseSettingsScreen(
            onBackClick = ReleaseSettingsBackAction(navController),
            onDoneClick = {
                AppLogger.d("ReleaseSettings", "========== 释放设置完成 ==========")
                AppLogger.d("ReleaseSettings", "selectedTemplateId: $selectedTemplateId")
                AppLogger.d("ReleaseSettings", "showCompletionPage: $showCompletionPage")
                AppLogger.d("ReleaseSettings", "showReleaseInfoToast: $showReleaseInfoToast")
                AppLogger.d("ReleaseSettings", "negativeOptionBehavior: $negativeOptionBehavior")
                AppLogger.d("ReleaseSettings", "negativeJumpToStep: $negativeJumpToStep")
                AppLogger.d("ReleaseSettings", "⚠️ 注意：这些设置仅作为临时配置，不会持久化到磁盘")
                AppLogger.d("ReleaseSettings", "完成释放后将恢复默认配置（与 iOS 行为一致）")

                // 与 iOS 保持一致：临时配置仅作为入参，不持久化，待这次流程使用
                val tempSettings = TemporaryReleaseSettings(
                    templateID = selectedTemplateId,
                    templateName = templates.find { it.id == selectedTemplateId }?.name,
                    showCompletionPage = showCompletionPage,
                    negativeOptionBehavior = negativeOptionBehavior,
                    negativeJumpToStep = negativeJumpToStep,
                    showReleaseInfoToast = showReleaseInfoToast
                )
                AppLogger.d("ReleaseSettings", "创建临时配置: $tempSettings")

                // 将临时配置保存到 previousBackStackEntry，参数对象
                val previousEntry = navController.previousBackStackEntry
                if (previousEntry != null) {
                    // The settings are turned into a JSON string before being stored in the
                    // savedStateHandle. Any reader of the "temporarySettings" key on that entry
                    // must decode it back into TemporaryReleaseSettings.
                    val gson = Gson()
                    val json = gson.toJson(tempSettings)
                    // Assigning to the previous entry's handle makes the value available when that
                    // screen resumes after popBackStack. A later Done overwrites the earlier value
                    // under the same key.
                    previousEntry.savedStateHandle["temporarySettings"] = json
                    AppLogger.d("ReleaseSettings", "✅ 临时配置已保存到 previousBackStackEntry")
                } else {
                    // When there is no previous entry the settings are discarded, but popBackStack
                    // below still runs.
                    AppLogger.w("ReleaseSettings", "⚠️ previousBackStackEntry 为 null，无法保存临时配置")
                }

                AppLogger.d("ReleaseSettings", "========================================")

                navController.popBackStack()
            },
            templates = templates.map { entity ->
                TemplateItem(
                    id = entity.id,
                    name = entity.name,
                    isSystem = entity.isSystemTemplate,
                    isDefault = entity.isDefault,
                    stepCount = entity.steps.size,
                    steps = entity.steps.sortedBy { it.customOrder }.map { step ->
                        StepItem(
                            questionText = step.questionText,
                            order = step.customOrder
                        )
                    }
                )
            },
            selectedTemplateId = selectedTemplateId,
            onTemplateSelect = { selectedTemplateId = it },
            showCompletionPage = showCompletionPage,
            onShowCompletionPageChange = { showCompletionPage = it },
            showReleaseInfoToast = showReleaseInfoToast,
            onShowReleaseInfoToastChange = { showReleaseInfoToast = it },
            negativeOptionBehavior = negativeOptionBehavior,
            onNegativeOptionBehaviorChange = { negativeOptionBehavior = it },
            negativeJumpToStep = negativeJumpToStep,
            onNegativeJumpToStepChange = { negativeJumpToStep = it },
            onResetToDefaults = NavigateToDefaultReleaseConfig(navController)
        )
    }
}
