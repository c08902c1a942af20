/*
 * Builds the app's root screen: it opens the database, creates the repositories and view models
 * once, and then shows a Scaffold with a bottom tab bar above a NavHost that maps string routes to
 * screens. Repositories are created before the view models that take them, and several DAOs and
 * repositories are passed to more than one view model. On first composition it asks
 * OnboardingManager to check the privacy policy and, if consent was already given, onboarding. The
 * privacy dialog and the onboarding overlay are drawn over the Scaffold in the same Box, driven by
 * OnboardingManager's state flows. EmotionConfigViewModel is rebuilt whenever the resolved
 * language tag changes.
 */
package com.velmetra.assistant

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FormatListNumbered
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.SelfImprovement
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.velmetra.assistant.data.AppDatabase
import com.velmetra.assistant.data.repository.HarvestRepository
import com.velmetra.assistant.data.repository.StepTemplateRepository
import com.velmetra.assistant.repository.EmotionConfigRepository
import com.velmetra.assistant.repository.HistoryRepository
import com.velmetra.assistant.repository.ProgressRepository
import com.velmetra.assistant.repository.ReleaseRepository
import com.velmetra.assistant.ui.components.PrivacyPolicyDialog
import com.velmetra.assistant.ui.screens.*
import com.velmetra.assistant.ui.theme.LocalLanguage
import com.velmetra.assistant.ui.theme.localizedString
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.utils.LanguageManager
import com.velmetra.assistant.utils.OnboardingManager
import com.velmetra.assistant.viewmodel.EmotionConfigViewModel
import com.velmetra.assistant.viewmodel.GoalInputViewModel
import com.velmetra.assistant.viewmodel.HarvestJournalViewModel
import com.velmetra.assistant.viewmodel.HistoryViewModel
import com.velmetra.assistant.viewmodel.ProfileViewModel
import com.velmetra.assistant.viewmodel.ReleaseViewModel
import com.velmetra.assistant.viewmodel.SettingsViewModel

/**
 * Root composable that owns every dependency of the navigation graph; all remembered objects below
 * stay alive only while this composable stays in composition.
 */
@Composable
fun MainNavigation() {
    // A single controller is shared by the NavHost, the tab bar and every route, so navigating
    // from any screen changes the same back stack.
    val navController = rememberNavController()
    // The composition's Context is passed to the database factory, to several repositories and
    // view models, and is cast to an Activity when the policy is rejected.
    val context = LocalContext.current
    // This scope is tied to MainNavigation, not to any one destination, so coroutines started with
    // it in the continue-release route keep running after that destination leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // 查询是否显示引导流程
    val onboardingManager = OnboardingManager
    // Collected as state so that a change in OnboardingManager recomposes this function and shows
    // or hides the overlay at the bottom.
    val showOnboarding by onboardingManager.showOnboarding.collectAsState()
    // Only forwarded to OnboardingFlowScreen; this function does not branch on it.
    val hasCompletedOnboarding by onboardingManager.hasCompletedOnboarding.collectAsState()

    // 首次加载时检查隐私政策和引导流程
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit runs this block once when MainNavigation enters
        // composition, not on recomposition.
        AppLogger.i("MainNavigation", "🌍 应用启动，检查隐私政策和引导流程")
        // Decides whether the privacy dialog flag is raised; the dialog itself is drawn further
        // down from showPrivacyPolicyDialog.
        OnboardingManager.checkAndShowPrivacyPolicy()
        // Consent given on an earlier start: onboarding is checked as acceptPrivacyPolicy does.
        if (OnboardingManager.hasAcceptedPrivacyPolicy.value) OnboardingManager.checkAndShowOnboarding()
    }

    // This and the other log calls outside remember and effects run on every recomposition, not
    // only on the first.
    AppLogger.d("ReleasePractice", "release practice [Navigation] ========== MainNavigation 初始化开始 ==========")

    // 初始化 ViewModels - 使用 logger 包装每个初始化步骤
    val database = remember {
        AppLogger.d("ReleasePractice", "release practice [Navigation] 🔧 获取数据库实例...")
        try {
            // Every remember block below follows the same pattern: log, build, log success, or log
            // the failure and rethrow, so a failure still aborts composition and the log only
            // records where it happened.
            AppDatabase.getDatabase(context).also {
                AppLogger.d("ReleasePractice", "release practice [Navigation] ✅ 数据库实例获取成功")
            }
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Navigation] ❌ 数据库实例获取失败: ${e.message}", e)
            throw e
        }
    }
    // releaseRepository is shared by ReleaseViewModel, ProfileViewModel and HistoryViewModel, so
    // all three work through the same instance.
    val releaseRepository = remember {
        AppLogger.d("ReleasePractice", "release practice [Navigation] 🔧 创建 ReleaseRepository...")
        try {
            // Takes the same two DAOs that HistoryRepository receives below.
            ReleaseRepository(database.releaseHistoryDao(), database.releaseSessionDao()).also {
                AppLogger.d("ReleasePractice", "release practice [Navigation] ✅ ReleaseRepository 创建成功")
            }
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Navigation] ❌ ReleaseRepository 创建失败: ${e.message}", e)
            throw e
        }
    }
    val progressRepository = remember {
        AppLogger.d("ReleasePractice", "release practice [Navigation] 🔧 创建 ProgressRepository...")
        try {
            // Combines the settings DAO with the release history DAO; it is passed to both
            // ReleaseViewModel and ProfileViewModel.
            ProgressRepository(database.appSettingDao(), database.releaseHistoryDao()).also {
                AppLogger.d("ReleasePractice", "release practice [Navigation] ✅ ProgressRepository 创建成功")
            }
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Navigation] ❌ ProgressRepository 创建失败: ${e.message}", e)
            throw e
        }
    }
    val emotionRepository = remember {
        AppLogger.d("ReleasePractice", "release practice [Navigation] 🔧 创建 EmotionConfigRepository...")
        try {
            // Needs the Context as well as its DAO; this repository also backs
            // EmotionConfigViewModel, which is recreated while the repository is not.
            EmotionConfigRepository(database.emotionConfigDao(), context).also {
                AppLogger.d("ReleasePractice", "release practice [Navigation] ✅ EmotionConfigRepository 创建成功")
            }
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Navigation] ❌ EmotionConfigRepository 创建失败: ${e.message}", e)
            throw e
        }
    }
    val stepTemplateRepository = remember {
        AppLogger.d("ReleasePractice", "release practice [Navigation] 🔧 创建 StepTemplateRepository...")
        try {
            // Built from three DAOs and shared by GoalInputViewModel and ReleaseViewModel.
            StepTemplateRepository(
                database.stepTemplateDao(),
                database.customReleaseStepDao(),
                database.stepOptionDao()
            ).also {
                AppLogger.d("ReleasePractice", "release practice [Navigation] ✅ StepTemplateRepository 创建成功")
            }
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Navigation] ❌ StepTemplateRepository 创建失败: ${e.message}", e)
            throw e
        }
    }
    // The first view model created, since it needs only stepTemplateRepository.
    val goalInputViewModel = remember {
        AppLogger.d("ReleasePractice", "release practice [Navigation] 🔧 创建 GoalInputViewModel...")
        try {
            GoalInputViewModel(stepTemplateRepository).also {
                AppLogger.d("ReleasePractice", "release practice [Navigation] ✅ GoalInputViewModel 创建成功")
            }
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Navigation] ❌ GoalInputViewModel 创建失败: ${e.message}", e)
            throw e
        }
    }
    // Must exist before harvestRepository, which takes it as a constructor argument.
    val historyRepository = remember {
        AppLogger.d("ReleasePractice", "release practice [Navigation] 🔧 创建 HistoryRepository...")
        try {
            HistoryRepository(database.releaseHistoryDao(), database.releaseSessionDao()).also {
                AppLogger.d("ReleasePractice", "release practice [Navigation] ✅ HistoryRepository 创建成功")
            }
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Navigation] ❌ HistoryRepository 创建失败: ${e.message}", e)
            throw e
        }
    }
    val harvestRepository = remember {
        AppLogger.d("ReleasePractice", "release practice [Navigation] 🔧 创建 HarvestRepository...")
        try {
            // Uses historyRepository as well as its own DAO, so harvest entries are handled with
            // access to release history.
            HarvestRepository(database.harvestEntryDao(), historyRepository, context).also {
                AppLogger.d("ReleasePractice", "release practice [Navigation] ✅ HarvestRepository 创建成功")
            }
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Navigation] ❌ HarvestRepository 创建失败: ${e.message}", e)
            throw e
        }
    }

    // The most widely shared view model: the release tab, the continue-release route, the
    // onboarding route and the onboarding overlay all receive this one instance.
    val releaseViewModel = remember {
        AppLogger.d("ReleasePractice", "release practice [Navigation] 🔧 创建 ReleaseViewModel...")
        try {
            ReleaseViewModel(releaseRepository, emotionRepository, progressRepository, context, stepTemplateRepository).also {
                AppLogger.d("ReleasePractice", "release practice [Navigation] ✅ ReleaseViewModel 创建成功")
            }
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Navigation] ❌ ReleaseViewModel 创建失败: ${e.message}", e)
            throw e
        }
    }
    val profileViewModel = remember {
        AppLogger.d("ReleasePractice", "release practice [Navigation] 🔧 创建 ProfileViewModel...")
        try {
            // Gets releaseSessionDao directly as well as through the repositories it is given.
            ProfileViewModel(releaseRepository, progressRepository, historyRepository, database.releaseSessionDao(), context).also {
                AppLogger.d("ReleasePractice", "release practice [Navigation] ✅ ProfileViewModel 创建成功")
            }
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Navigation] ❌ ProfileViewModel 创建失败: ${e.message}", e)
            throw e
        }
    }
    val historyViewModel = remember {
        AppLogger.d("ReleasePractice", "release practice [Navigation] 🔧 创建 HistoryViewModel...")
        try {
            // The release tab and the continue-release route receive this instance too, besides
            // the history routes.
            HistoryViewModel(releaseRepository, database.releaseSessionDao()).also {
                AppLogger.d("ReleasePractice", "release practice [Navigation] ✅ HistoryViewModel 创建成功")
            }
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Navigation] ❌ HistoryViewModel 创建失败: ${e.message}", e)
            throw e
        }
    }
    val settingsViewModel = remember {
        AppLogger.d("ReleasePractice", "release practice [Navigation] 🔧 创建 SettingsViewModel...")
        try {
            // Depends only on the Context, not on the database.
            SettingsViewModel(context).also {
                AppLogger.d("ReleasePractice", "release practice [Navigation] ✅ SettingsViewModel 创建成功")
            }
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Navigation] ❌ SettingsViewModel 创建失败: ${e.message}", e)
            throw e
        }
    }
    val harvestJournalViewModel = remember {
        AppLogger.d("ReleasePractice", "release practice [Navigation] 🔧 创建 HarvestJournalViewModel...")
        try {
            // One instance serves the journal list, the detail page and the editor, so state set
            // on one of these routes is visible on the others.
            HarvestJournalViewModel(harvestRepository).also {
                AppLogger.d("ReleasePractice", "release practice [Navigation] ✅ HarvestJournalViewModel 创建成功")
            }
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Navigation] ❌ HarvestJournalViewModel 创建失败: ${e.message}", e)
            throw e
        }
    }

    AppLogger.d("ReleasePractice", "release practice [Navigation] ========== 所有 ViewModel 创建完成 ==========")

    // 监听语言变化
    AppLogger.d("ReleasePractice", "release practice [Navigation] 🔍 准备读取 LocalLanguage.current")
    // Reading LocalLanguage here makes this composable recompose whenever the provided language
    // changes; the value keys the effect below and is passed to the tab bar.
    val currentLanguage = LocalLanguage.current
    AppLogger.d("ReleasePractice", "release practice [Navigation] 🔍 LocalLanguage.current 读取完成: $currentLanguage")
    // The language tag for the emotion view model comes from LanguageManager, not from
    // LocalLanguage, so the two values are read separately.
    val appLanguage = LanguageManager.getCurrentLanguage(context)
    // 中文使用 zh-Hans 语言标识
    val languageString = if (appLanguage == "zh") "zh-Hans" else "en"

    // Logs the language values on each recomposition, which helps compare the two sources when
    // they differ.
    AppLogger.d("ReleasePractice", "release practice [Navigation] ========== MainNavigation 重组 ==========")
    AppLogger.d("ReleasePractice", "release practice [Navigation] 📍 LocalLanguage.current: $currentLanguage")
    AppLogger.d("ReleasePractice", "release practice [Navigation] 📍 LanguageManager.getCurrentLanguage: $appLanguage")
    AppLogger.d("ReleasePractice", "release practice [Navigation] 📍 计算后的语言: $languageString")

    // Re-launched each time currentLanguage changes, e.g. when switching from Chinese to English;
    // its body only logs.
    LaunchedEffect(currentLanguage) {
        AppLogger.d("ReleasePractice", "release practice [Navigation] 🎯 LaunchedEffect 触发 - 语言变化为: $currentLanguage")
    }

    // 在语言变化时重新创建 EmotionConfigViewModel
    val emotionConfigViewModel = remember(languageString) {
        // remember keyed on languageString keeps the instance while the tag stays the same and
        // builds a new one when it changes. For example, "zh" gives "zh-Hans", and any other code
        // such as "en" or "ja" gives "en", so switching between "en" and "ja" keeps the same
        // instance.
        AppLogger.d("ReleasePractice", "release practice [Navigation] 创建 EmotionConfigViewModel (language=$languageString)")
        EmotionConfigViewModel(emotionRepository, languageString)
    }

    // 获取当前路由
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Null until the back stack has an entry; the tab bar gets it to decide which tab appears
    // selected.
    val currentDestination = navBackStackEntry?.destination

    // 底部导航栏配色
    val isDark = MaterialTheme.colorScheme.background.luminance() < 0.5f
    // The dark container's alpha byte 0xF2 is 242 of 255, about 95% opacity, matching the 0.95
    // alpha used for the light container.
    val tabBarContainerColor = if (isDark) Color(0xF2121218) else Color.White.copy(alpha = 0.95f)
    val tabBarSelectedColor = if (isDark) Color(0xFFA78BFA) else Color(0xFF6366F1)
    val tabBarUnselectedColor = if (isDark) Color(0xFF71717A) else Color(0xFF9CA3AF)
    val tabBarDividerColor = if (isDark) Color(0xFF27272A) else Color(0xFFE5E7EB)
    val tabBarSelectedTextColor = if (isDark) Color(0xFFA78BFA) else Color(0xFF6366F1)
    // With a transparent indicator, the selected tab is shown only by the selected icon and text
    // colors.
    val tabBarIndicatorColor = Color.Transparent

    // Tab labels are resolved here, in the caller, and passed down as plain strings, so the tab
    // bar itself does not look up resources.
    val tabReleaseText = localizedString(R.string.tab_release)
    val tabHarvestText = localizedString(R.string.tab_harvest)
    val tabStepsText = localizedString(R.string.tab_steps)
    val tabProfileText = localizedString(R.string.tab_profile)

    // Box stacks its children, so the dialog and overlay drawn after the Scaffold appear on top of
    // it.
    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            bottomBar = {
                Column {
                    // A 1 dp divider above the bar separates it from the content, because the bar
                    // has no tonal elevation.
                    Divider(color = tabBarDividerColor, thickness = 1.dp)
                    // Fixed at 64 dp high, whatever NavigationBar's default height is.
                    NavigationBar(
                        modifier = Modifier.height(64.dp),
                        containerColor = tabBarContainerColor,
                        contentColor = tabBarUnselectedColor,
                        tonalElevation = 0.dp
                    ) {
                        // Receives the nav controller and the current destination so it can both
                        // mark the selected tab and navigate when a tab is tapped.
                        NavigationBarRowContent(
                            currentDestination = currentDestination,
                            tabBarSelectedColor = tabBarSelectedColor,
                            tabBarSelectedTextColor = tabBarSelectedTextColor,
                            tabBarIndicatorColor = tabBarIndicatorColor,
                            tabBarUnselectedColor = tabBarUnselectedColor,
                            navController = navController,
                            tabReleaseText = tabReleaseText,
                            currentLanguageCode = currentLanguage,
                            tabHarvestText = tabHarvestText,
                            tabStepsText = tabStepsText,
                            tabProfileText = tabProfileText
                        )
                    }
                }
            },
            contentWindowInsets = WindowInsets.ime
        ) { paddingValues ->
            NavHost(
                navController = navController,
                startDestination = "release",
                modifier = Modifier.padding(paddingValues)
            ) {
                // "release" is the NavHost start destination. The tab handlers pop up to it, and
                // the "home" actions rebuild the stack with it as the only entry.
                // No animation on the release tab, so a destination popped back to it leaves
                // composition within its own 150 ms exit, before the continue flow's delayed reset.
                composable("release", enterTransition = EnterNone, exitTransition = ExitNoneA) { entry ->
                    MainNavigationReleaseScreen(goalInputViewModel, releaseViewModel, historyViewModel, navController)(this, entry)
                }
                // Most routes use the same pattern: a helper returns a lambda that is invoked with
                // the animated content scope (this) and the back stack entry. This route also gets
                // the raw database and the Context.
                composable("release_settings", enterTransition = EnterFadeInSlideInReleaseConfig, exitTransition = ExitFadeOutSlideOutReleaseConfig) { entry ->
                    ReleaseSettingsRouteContent(context, database, navController).invoke(this, entry)
                }
                // Both path segments are needed for a match, so this route is opened with a goal
                // and a history id together; the arguments are declared with separate argument
                // objects.
                composable(
                    "continue_release/{goal}/{historyId}",
                    arguments = listOf(navArgument("goal", StringArgumentA), navArgument("historyId", StringArgumentB)),
                    enterTransition = EnterFadeInSlideIn,
                    exitTransition = ReleaseFlowExitTransition
                ) { entry ->
                    ContinueReleaseEntry(releaseViewModel, historyViewModel, navController, coroutineScope)(this, entry)
                }

                // History
                composable("history", enterTransition = MainNavigationEnterHistory, exitTransition = MainNavigationExitHistory) { entry ->
                    HistoryRoute(historyViewModel, navController)(this, entry)
                }
                // The goal id travels as a string path segment and is read from the entry by
                // HistoryDetailEntry.
                composable(
                    route = "history_detail/{goalId}",
                    arguments = listOf(navArgument("goalId", StringNavArgumentGoalId)),
                    enterTransition = MainNavigationEnterHistoryDetail,
                    exitTransition = MainNavigationExitHistoryDetail
                ) { entry ->
                    HistoryDetailEntry(historyViewModel, navController)(this, entry)
                }

                // Harvest journal
                composable(
                    "harvest_journal",
                    enterTransition = FadeInSlideInTransitionHarvestJournal,
                    exitTransition = FadeOutSlideOutTransitionHarvestJournal
                ) { entry ->
                    HarvestJournalRoute(harvestJournalViewModel, navController)(this, entry)
                }
                // Passes no transitions, so the NavHost defaults apply, and HarvestDetailRoute is
                // called directly with the entry rather than through the lambda pattern.
                composable("harvest_detail/{entryId}", arguments = listOf(navArgument("entryId", StringArgumentHarvestEntryId))) { entry ->
                    HarvestDetailRoute(harvestJournalViewModel, navController, entry)
                }
                // Both ids are query parameters, not path segments, so one route serves new
                // entries and edits. entry.arguments can be null, and getString returns null for a
                // missing key, so the editor receives nullable ids; closing pops the back stack.
                composable(
                    route = "harvest_editor?entryId={entryId}&historyId={historyId}",
                    arguments = listOf(
                        navArgument("entryId", NullableStringArgumentOne),
                        navArgument("historyId", NullableStringArgumentTwo)
                    )
                ) { entry ->
                    com.velmetra.assistant.ui.harvest.HarvestEditorScreen(
                        entryId = entry.arguments?.getString("entryId"),
                        historyId = entry.arguments?.getString("historyId"),
                        viewModel = harvestJournalViewModel,
                        onClose = { navController.popBackStack() }
                    )
                }

                // Release flows and the default release configuration
                composable("release_flow_management", enterTransition = ManagementEnterTransition, exitTransition = ManagementExitTransition) { entry ->
                    ManagementScreenRoute(navController)(this, entry)
                }
                // The fixed "create" segment is checked before the parameterised edit and view
                // routes below, and it needs no argument.
                composable("release_flow_detail/create", enterTransition = CreateEnterTransition, exitTransition = CreateExitTransition) { entry ->
                    CreateScreenRoute(navController)(this, entry)
                }
                // Edit and view share the templateId path shape but have separate argument types
                // and transitions.
                composable(
                    "release_flow_detail/edit/{templateId}",
                    arguments = listOf(navArgument("templateId", EditRouteArgumentType())),
                    enterTransition = MainNavigationEnterTransition,
                    exitTransition = MainNavigationExitTransition
                ) { entry ->
                    EditScreenRoute(navController)(this, entry)
                }
                composable(
                    "release_flow_detail/view/{templateId}",
                    arguments = listOf(navArgument("templateId", ViewRouteArgumentType())),
                    enterTransition = ViewEnterTransition,
                    exitTransition = ViewExitTransition
                ) { entry ->
                    ViewScreenRoute(navController)(this, entry)
                }
                // Uses the same transition pair as release_settings.
                composable("default_release_config", enterTransition = EnterFadeInSlideInReleaseConfig, exitTransition = ExitFadeOutSlideOutReleaseConfig) { entry ->
                    DefaultReleaseConfigRoute(navController).invoke(this, entry)
                }

                // Emotion words and the emotion chart
                composable("emotion_config") { entry ->
                    EmotionConfigContent(entry, emotionConfigViewModel, navController)
                }
                // The chart overview and the level editor below share one transition pair.
                composable("emotion_chart_config", enterTransition = EnterEmotionChart, exitTransition = ExitEmotionChart) { entry ->
                    MainNavigationEmotionChartEdit(navController)(this, entry)
                }
                // The level id and name are both passed in the path as strings, so the editor
                // route needs no lookup to show the name.
                composable(
                    "emotion_chart_edit/{levelId}/{levelName}",
                    arguments = listOf(navArgument("levelId", NavStringArgumentType), navArgument("levelName", NavStringArgumentType)),
                    enterTransition = EnterEmotionChart,
                    exitTransition = ExitEmotionChart
                ) { entry ->
                    EmotionChartEditRoute(navController)(this, entry)
                }

                // Profile, settings, information pages and the steps guide
                composable("steps") { StepsScreen() }
                // Like steps and emotion_config, this route passes no transitions; the profile
                // view model and nav controller are handed over directly.
                composable("profile") { ProfileRoute(profileViewModel, navController) }
                // Settings uses the remembered SettingsViewModel, so its state persists across
                // visits while MainNavigation stays composed.
                composable("settings", enterTransition = EnterFadeInSlideInSettings, exitTransition = ExitFadeOutSlideOutSettings) { entry ->
                    SettingsRoute(settingsViewModel, navController).invoke(this, entry)
                }
                // about, user_agreement, privacy_policy and disclaimer each have their own
                // transition pair and take only the nav controller.
                composable("about", enterTransition = EnterAbout, exitTransition = ExitAbout) { entry ->
                    AboutRoute(navController)(this, entry)
                }
                composable("user_agreement", enterTransition = EnterUserAgreement, exitTransition = ExitUserAgreement) { entry ->
                    UserAgreementRoute(navController)(this, entry)
                }
                composable("privacy_policy", enterTransition = EnterPrivacyPolicy, exitTransition = ExitPrivacyPolicy) { entry ->
                    PrivacyPolicyRoute(navController)(this, entry)
                }
                composable("disclaimer", enterTransition = FadeInSlideInTransitionDisclaimer, exitTransition = FadeOutSlideOutTransitionDisclaimer) { entry ->
                    DisclaimerRoute(navController)(this, entry)
                }
                // technical_support and onboarding use the same transition pair.
                composable("technical_support", enterTransition = FadeInSlideInTransitionSupportAndOnboarding, exitTransition = FadeOutSlideOutTransitionSupportAndOnboarding) { entry ->
                    TechnicalSupportRoute(navController)(this, entry)
                }

                // Onboarding, replayed from the profile
                composable("onboarding", enterTransition = FadeInSlideInTransitionSupportAndOnboarding, exitTransition = FadeOutSlideOutTransitionSupportAndOnboarding) { entry ->
                    OnboardingRoute(releaseViewModel, navController)(this, entry)
                }
            }
        }

        // 显示隐私政策弹窗
        val showPrivacyPolicyDialog by onboardingManager.showPrivacyPolicyDialog.collectAsState()
        // Drawn inside the Box after the Scaffold, so the dialog covers the whole navigation UI
        // while the flag is true.
        if (showPrivacyPolicyDialog) {
            AppLogger.i("MainNavigation", "🔒 显示隐私政策弹窗")
            PrivacyPolicyDialog(
                onAccept = {
                    OnboardingManager.acceptPrivacyPolicy()
                },
                onReject = {
                    // 用户拒绝时退出应用
                    AppLogger.i("MainNavigation", "❌ 用户拒绝隐私政策，退出应用")
                    (context as? Activity)?.let {
                        // Runs only when the Context is an Activity; otherwise the safe cast
                        // yields null and the reject call is skipped.
                        OnboardingManager.rejectPrivacyPolicy(it)
                    }
                }
            )
        }

        // 显示引导流程覆盖层
        if (showOnboarding) {
            // The overlay is drawn while showOnboarding is true and is separate from the
            // "onboarding" route above. onComplete here only logs, so hiding the overlay depends
            // on OnboardingManager's showOnboarding flow changing.
            AppLogger.i("MainNavigation", "🎯 显示引导流程覆盖层")
            OnboardingFlowScreen(
                releaseViewModel = releaseViewModel,
                hasCompletedOnboarding = hasCompletedOnboarding,
                onComplete = {
                    AppLogger.i("MainNavigation", "🎉 引导流程完成")
                }
            )
        }
    }
}
