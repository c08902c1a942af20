package com.velmetra.assistant

import android.content.Context
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velmetra.assistant.cache.EmotionConfigCacheManager
import com.velmetra.assistant.cache.UnifiedCacheManager
import com.velmetra.assistant.data.AppDatabase
import com.velmetra.assistant.manager.DesireTypeConfigManager
import com.velmetra.assistant.utils.AppVersionManager
import com.velmetra.assistant.utils.OnboardingManager
import com.velmetra.assistant.utils.ThemeManager
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.rules.ExternalResource

/**
 * Robolectric gives each test a new application and data folder, but the app's singletons live on
 * in the JVM. This rule drops them after each test so the next one starts as a fresh install (the
 * old database stays open: view models built in composition keep collecting from it), and
 * before the activity starts it records consent and a finished onboarding unless the test is about
 * the first run.
 */
class FreshInstallRule(private val firstRun: Boolean = false) : ExternalResource() {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    override fun before() {
        restart()
        if (!firstRun) {
            OnboardingManager.completeOnboarding()
            OnboardingManager.acceptPrivacyPolicy()
        }
    }

    override fun after() = dropSingletons()

    /** Forgets the app's singletons, as a new process would; the stored settings stay. */
    fun dropSingletons() {
        listOf(
            AppDatabase::class.java to "INSTANCE",
            ThemeManager::class.java to "instance",
            AppVersionManager::class.java to "INSTANCE",
            DesireTypeConfigManager::class.java to "INSTANCE",
            UnifiedCacheManager::class.java to "INSTANCE",
            EmotionConfigCacheManager::class.java to "INSTANCE"
        ).forEach { (type, name) -> field(type, name).set(null, null) }
    }

    /** What a new process sees of the onboarding state: the stored flags, nothing shown yet. */
    fun restart() {
        OnboardingManager.init(context)
        flag("_showPrivacyPolicyDialog").value = false
        flag("_showOnboarding").value = false
    }

    @Suppress("UNCHECKED_CAST")
    private fun flag(name: String) =
        field(OnboardingManager::class.java, name).get(OnboardingManager) as MutableStateFlow<Boolean>

    private fun field(type: Class<*>, name: String) =
        type.getDeclaredField(name).apply { isAccessible = true }
}

/** Waits (up to 10 s, for database and background work) until a node with this text shows. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) {
    waitUntil(10_000) { onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty() }
}

/** Waits (up to 10 s) until no node with this text shows. */
fun ComposeTestRule.waitUntilGone(text: String) {
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
}

/** The bottom bar's tab labels, in order. */
fun ComposeTestRule.tabLabels() = onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
    .fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].joinToString { text -> text.text } }

/** What the activity's window draws. */
fun ActivityScenario<MainActivity>.screenshot(): Bitmap {
    lateinit var bitmap: Bitmap
    onActivity { activity ->
        val view = activity.window.decorView
        bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
    }
    return bitmap
}

/**
 * The compose test's unconfined effect dispatcher resumes a screen's coroutine on the database
 * thread after a Room call (the app resumes it on the main thread); navigation that follows there
 * is let through the lifecycle's main-thread check while [block] runs.
 */
fun <T> navigatingAfterDatabaseCalls(block: () -> T): T {
    ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
        override fun executeOnDiskIO(runnable: Runnable) = DefaultTaskExecutor().executeOnDiskIO(runnable)
        override fun postToMainThread(runnable: Runnable) = DefaultTaskExecutor().postToMainThread(runnable)
        override fun isMainThread() = true
    })
    try {
        return block()
    } finally {
        ArchTaskExecutor.getInstance().setDelegate(null)
    }
}
