/*
 * Drives MainActivity under Robolectric in a Simplified Chinese locale, with native graphics so
 * screenshots hold real pixels, and checks the profile totals and streak, the trend chart, theme
 * and language choices across restarts, haptics with the update check, the information pages and
 * the steps tab. Each test launches the activity through ActivityScenario and finds nodes by their
 * shown Chinese labels. Data is seeded through ReleaseRepository or the session DAO before launch.
 * Restart tests call fresh.dropSingletons() between two launches.
 */
package com.velmetra.assistant.ui.screens

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import com.velmetra.assistant.FreshInstallRule
import com.velmetra.assistant.MainActivity
import com.velmetra.assistant.R
import com.velmetra.assistant.data.AppDatabase
import com.velmetra.assistant.data.entity.ReleaseAnswers
import com.velmetra.assistant.data.entity.ReleaseSessionEntity
import com.velmetra.assistant.models.AchievementManager
import com.velmetra.assistant.models.DesireType
import com.velmetra.assistant.repository.ReleaseRepository
import com.velmetra.assistant.utils.HapticFeedbackManager
import com.velmetra.assistant.screenshot
import com.velmetra.assistant.tabLabels
import com.velmetra.assistant.ui.components.TrendChart
import com.velmetra.assistant.waitForText
import com.velmetra.assistant.waitUntilGone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+zh-rCN")
class ProfileSettingsTest {
    /**
     * Order 0 makes this the outer rule, so it is set up before the compose rule and torn down
     * after it.
     */
    @get:Rule(order = 0) val fresh = FreshInstallRule()
    /**
     * An empty compose rule starts no activity of its own and attaches to whatever
     * ActivityScenario launches, which lets one test launch MainActivity several times.
     */
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /**
     * Callers close each scenario with use, so a second launch in the same test starts a new
     * activity.
     */
    private fun launch() = ActivityScenario.launch(MainActivity::class.java)

    /** Scrolls the list on screen to the row with this text and taps it. */
    private fun open(text: String) {
        // hasScrollAction expects exactly one scrollable node on screen; none or several make this
        // call fail.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        compose.onNodeWithText(text).performClick()
        // Lets the tap's recomposition and navigation settle, so the caller sees the next screen.
        compose.waitForIdle()
    }

    /**
     * The defaults are the Chinese labels; after a switch to English the caller passes the English
     * ones.
     */
    private fun openSettings(profileTab: String = "我的", settings: String = "设置") {
        compose.onNodeWithText(profileTab).performClick()
        open(settings)
    }

    /**
     * Only the centre pixel of a screenshot is sampled, and a luminance below 0.5 counts as dark,
     * so the result depends on what is drawn at the centre.
     */
    private fun ActivityScenario<MainActivity>.isDark(): Boolean =
        screenshot().let { Color(it.getPixel(it.width / 2, it.height / 2)).luminance() < 0.5f }

    /** Releases of one goal now, saved the way the release flow saves them. */
    private fun releasesNow(count: Int): String {
        // Goes through AppDatabase.getDatabase with the test context rather than an in-memory
        // database, so the launched activity can find the seeded rows.
        val releases = AppDatabase.getDatabase(fresh.context).let { ReleaseRepository(it.releaseHistoryDao(), it.releaseSessionDao()) }
        return runBlocking {
            // getOrThrow fails the test here if the goal cannot be created.
            val historyId = releases.createReleaseHistory("考试").getOrThrow()
            repeat(count) {
                releases.saveReleaseSession(historyId, "害怕", DesireType.CONTROL, ReleaseAnswers(true, true, true, "NOW"), true, 60_000)
            }
            // The id is returned so a caller can add more sessions to the same goal.
            historyId
        }
    }

    @Test
    fun profileShowsTheReleasesAndTheAchievementProgress() {
        releasesNow(2)
        launch().use {
            compose.onNodeWithText("我的").performClick()
            // The expected count comes from AchievementManager itself, so the test follows its
            // thresholds instead of a fixed number.
            val needed = AchievementManager.calculateAchievement(2, fresh.context).releasesUntilNext
            compose.waitForText(fresh.context.getString(R.string.achievement_releases_needed, needed))
            // Both texts must be on the same merged node, so a stray 2 elsewhere on the page does
            // not satisfy this.
            compose.onNode(hasText("2") and hasText("累计")).assertExists()
        }
    }

    @Test
    fun theTrendChartShowsTrendsThatArriveAfterItIsShown() {
        // Held outside composition so the test can change it after the chart is first drawn.
        val weekly = mutableStateOf(emptyList<Int>())
        launch().use { scenario ->
            scenario.onActivity { it.setContent { TrendChart(weekly.value, emptyList()) } }
            compose.waitForText("暂无数据")
            // The list is set after the empty text has shown, so TrendChart has to react to new
            // data rather than read it once.
            weekly.value = listOf(0, 0, 0, 0, 0, 1, 2)
            compose.waitUntilGone("暂无数据")
        }
    }

    @Test
    fun theCurrentStreakCountsTodayInTheDevicesTimeZoneAndEndsAtAMissedDay() {
        val zone = TimeZone.getDefault()
        // The zone is fixed so that today is computed in a known zone, and the finally block
        // restores the JVM default for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        try {
            // Three sessions give today one release day.
            val historyId = releasesNow(3)
            // One more release two days ago: yesterday has none, so it is not part of the streak.
            runBlocking {
                // Inserted through the DAO because the repository call above takes no time
                // argument; a createdAt two days back leaves yesterday without a release.
                AppDatabase.getDatabase(fresh.context).releaseSessionDao().insertSession(ReleaseSessionEntity(
                    historyId = historyId, emotion = "害怕", desireType = "CONTROL", canWelcome = true, canLet = true,
                    willLet = true, whenWillLet = "NOW", feelsBetter = true,
                    createdAt = System.currentTimeMillis() - Duration.ofDays(2).toMillis(), duration = 60_000
                ))
            }
            launch().use {
                compose.onNodeWithText("我的").performClick()
                // Waits for a total of 4, which includes the old session, so the streak is read
                // only after all data has loaded.
                compose.waitUntil(10_000) { compose.onAllNodes(hasText("4") and hasText("累计")).fetchSemanticsNodes().isNotEmpty() }
                // Today counts, and the missing day yesterday stops the streak at 1.
                compose.onNode(hasText("1") and hasText("连续天数")).assertExists()
            }
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun darkThemeChosenInSettingsRecoloursTheAppAndSurvivesARestart() {
        launch().use { scenario ->
            openSettings()
            open("主题")
            // Light is chosen first, so the later dark check shows a change rather than a dark
            // default.
            compose.onNodeWithText("浅色").performClick()
            compose.waitForIdle()
            assertFalse(scenario.isDark())
            open("主题")
            compose.onNodeWithText("深色").performClick()
            compose.waitForIdle()
            assertTrue(scenario.isDark())
        }
        // Called between the launches so the second one is a restart; the dark check then rests on
        // the choice made in the first launch.
        fresh.dropSingletons()
        launch().use { scenario ->
            compose.waitForIdle()
            assertTrue(scenario.isDark())
        }
    }

    @Test
    fun languageChosenInSettingsAppliesAfterTheRestart() {
        launch().use {
            openSettings()
            open("语言")
            // The choice is not checked in this launch; the next launch shows whether it took
            // effect.
            compose.onNodeWithText("英文").performClick()
        }
        fresh.dropSingletons()
        launch().use {
            // English tab labels after the restart show that the stored language was applied.
            assertEquals(listOf("Release", "Harvest", "Steps", "Profile"), compose.tabLabels())
            // English labels are passed here because the defaults are Chinese.
            openSettings("Profile", "Settings")
            open("Language")
            compose.onNodeWithText("Simplified Chinese").performClick()
        }
        fresh.dropSingletons()
        // Switching back restores the Chinese tab labels.
        launch().use { assertEquals(listOf("释放", "收获", "步骤", "我的"), compose.tabLabels()) }
    }

    @Test
    fun hapticsTurnedOffAndTheUpdateCheckEndsUpToDate() {
        launch().use {
            openSettings()
            open("触感反馈")
            // One tap turns the stored flag off, so on a fresh install haptics start enabled.
            assertFalse(HapticFeedbackManager.isEnabled(fresh.context))
            compose.onNode(hasScrollAction()).performScrollToNode(hasText("帮助与支持"))
            // The automatic check waits 0.5 s, then the check itself 1 s, on the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            compose.waitForText("已是最新版本")
        }
    }

    /** Opens the page behind this entry, waits for a text of it, goes back and sees it gone. */
    private fun openAndGoBack(entry: String, text: String) {
        open(entry)
        compose.waitForText(text)
        Espresso.pressBack()
        // Polls for up to 10 s until no node shows the page text.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }
        // Going back must return to the list that holds this entry.
        compose.onNodeWithText(entry).assertExists()
    }

    @Test
    fun informationPagesOpenAndGoBack() {
        launch().use {
            compose.onNodeWithText("我的").performClick()
            openAndGoBack("关于", "版本 1.0.0")
            openAndGoBack("用户协议", "用户使用协议")
            openAndGoBack("隐私政策", "隐私保护")
            // The disclaimer and help entries are on the settings page, so it is opened first and
            // those two pages go back to it.
            open("设置")
            openAndGoBack("免责声明", "使用前请阅读以下说明")
            openAndGoBack("帮助与支持", "主要功能")
        }
    }

    @Test
    fun stepsTabShowsTheSixSteps() {
        launch().use {
            // Nothing is scrolled, so all six step labels must be composed on first display.
            compose.onNodeWithText("步骤").performClick()
            (1..6).forEach { compose.onNodeWithText("第 $it 步").assertExists() }
        }
    }
}
