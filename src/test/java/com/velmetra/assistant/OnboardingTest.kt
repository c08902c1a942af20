/*
 * Drives the app's first-run path end to end under Robolectric, checking stored preferences and
 * the release history database after each scenario. Every test launches MainActivity through
 * ActivityScenario and finds controls by the string resources shown on screen. A test either
 * accepts or rejects the privacy consent, or seeds the onboarding state directly, before going
 * further. The helpers lean on each other: click waits for the text before tapping, and
 * toTheGuidedReleasesFirstStep chains those clicks from the intro pages to the first guided step.
 * Some tests then launch a second time to check what a later start shows.
 */
package com.velmetra.assistant

import android.content.Context
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.velmetra.assistant.data.AppDatabase
import com.velmetra.assistant.domain.model.GuidedReleaseSteps
import com.velmetra.assistant.utils.OnboardingManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * Order 0 makes this rule wrap the compose rule, so the install state it sets up exists before
     * any activity starts.
     */
    @get:Rule(order = 0) val fresh = FreshInstallRule(firstRun = true)
    /**
     * The empty rule launches nothing itself, so each test controls when and how often
     * MainActivity starts.
     */
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun text(id: Int) = fresh.context.getString(id)
    private fun click(id: Int) = click(text(id))
    /**
     * Waits first so a tap never lands before the node is composed.
     */
    private fun click(text: String) {
        compose.waitForText(text)
        // When the same text appears in several nodes, such as a title and a button, the last
        // match is tapped.
        compose.onAllNodesWithText(text).onLast().performClick()
    }
    private fun prefs() = fresh.context.getSharedPreferences("onboarding_prefs", Context.MODE_PRIVATE)
    /**
     * The DAO query runs blocking on the test thread so the result can be asserted at once or
     * polled inside waitUntil.
     */
    private fun histories() = runBlocking { AppDatabase.getDatabase(fresh.context).releaseHistoryDao().getAllHistoriesSync() }
    private fun launch() = ActivityScenario.launch(MainActivity::class.java)

    /** From the intro through the pages to the guided release's first step, with the first example goal. */
    private fun toTheGuidedReleasesFirstStep(): String {
        click(R.string.onboarding_continue_button)
        click(R.string.onboarding_continue_button)
        click(R.string.onboarding_desires_start_experience)
        // The resource holds the example goals separated by "|", and the first is taken: "A|B"
        // gives "A".
        val goal = text(R.string.onboarding_example_goals).substringBefore("|")
        click(goal)
        // The start button may sit below the visible area, so it is scrolled into view before the
        // tap.
        compose.onAllNodesWithText(text(R.string.release_start_button)).onLast().performScrollTo().performClick()
        compose.waitForText(text(R.string.onboarding_guide_emotion_explanation))
        return goal
    }

    @Test
    fun theConsentDialogShowsAndDecliningFinishesTheActivity() {
        launch().use { scenario ->
            compose.waitForText(text(R.string.privacy_policy_dialog_title))
            click(R.string.privacy_policy_dialog_reject)
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }

    @Test
    fun acceptingStoresConsentAndOpensOnboardingWhichTheNextStartShowsWithoutTheDialog() {
        launch().use {
            click(R.string.privacy_policy_dialog_accept)
            compose.waitForText(text(R.string.onboarding_welcome_title))
        }
        // The default is false, so a missing key fails the check as well as a stored false.
        assertTrue(prefs().getBoolean("privacyPolicyAccepted", false))
        fresh.restart()
        launch().use {
            compose.waitForText(text(R.string.onboarding_welcome_title))
            // No dialog on the second start shows that the stored acceptance is read at launch.
            compose.onAllNodesWithText(text(R.string.privacy_policy_dialog_title)).assertCountEquals(0)
        }
    }

    @Test
    fun goingThroughOnboardingSavesTheGuidedReleaseAndCompletesOnboarding() {
        launch().use {
            click(R.string.privacy_policy_dialog_accept)
            click(R.string.onboarding_welcome_experience)
            val goal = toTheGuidedReleasesFirstStep()
            // The last text field on the first step receives the typed emotion.
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Tense")
            click(R.string.release_next_button)
            click(R.string.desire_control_title)
            // The first two default steps were answered above by typing an emotion and picking a
            // desire, so only the remaining steps are answered here, each with its last option
            // after its question appears.
            GuidedReleaseSteps.getDefaultSteps("en").drop(2).forEach { step ->
                compose.waitForText(step.questionText)
                click(step.options.last().text)
            }
            click(R.string.onboarding_completion_start_button)
            // The history is saved asynchronously, so the test polls the database for up to ten
            // seconds.
            compose.waitUntil(10_000) { histories().isNotEmpty() }
            // Exactly one history is expected, and its goal is the example goal chosen on the way
            // in.
            assertEquals(listOf(goal), histories().map { it.goal })
            assertTrue(prefs().getBoolean("hasCompletedOnboarding", false))
            // The default is true, so the check fails if the key was never written.
            assertFalse(prefs().getBoolean("skippedOnboarding", true))
        }
        fresh.restart()
        launch().use {
            compose.waitForIdle()
            // After completion a later start must not show the welcome page again.
            compose.onAllNodesWithText(text(R.string.onboarding_welcome_title)).assertCountEquals(0)
        }
    }

    @Test
    fun skippingAfterTheWelcomePageCompletesOnboardingAsSkipped() {
        launch().use {
            click(R.string.privacy_policy_dialog_accept)
            compose.waitForText(text(R.string.onboarding_welcome_title))
            // The welcome page itself offers no skip button; it appears only on the pages after
            // it.
            compose.onAllNodesWithText(text(R.string.onboarding_skip_button)).assertCountEquals(0)
            click(R.string.onboarding_welcome_experience)
            click(R.string.onboarding_skip_button)
            click(R.string.onboarding_skip_confirm_skip)
            // Polls until the skipped flag is written, since saving happens after the confirm tap.
            compose.waitUntil(10_000) { prefs().getBoolean("skippedOnboarding", false) }
            assertTrue(prefs().getBoolean("hasCompletedOnboarding", false))
            compose.onAllNodesWithText(text(R.string.onboarding_intro_title)).assertCountEquals(0)
        }
    }

    @Test
    fun theReplayStartsAtTheIntroAndLeavesHistoryAloneWhenTheReleaseIsNotFinished() {
        // Seeds completed onboarding and accepted consent directly, so the launch goes straight to
        // the main tabs.
        OnboardingManager.completeOnboarding()
        OnboardingManager.acceptPrivacyPolicy()
        launch().use {
            click(R.string.tab_profile)
            compose.waitForIdle()
            // The settings entry may lie below the fold, so the scrollable container is scrolled
            // to it first.
            compose.onNode(hasScrollAction()).performScrollToNode(hasText(text(R.string.settings_re_experience_onboarding)))
            click(R.string.settings_re_experience_onboarding)
            compose.waitForText(text(R.string.onboarding_intro_title))
            toTheGuidedReleasesFirstStep()
            click(R.string.onboarding_skip_button)
            click(R.string.onboarding_skip_confirm_skip)
            // Waits until the guided release title is gone, which shows the skip has left that
            // screen.
            compose.waitUntil(10_000) { compose.onAllNodesWithText(text(R.string.onboarding_guided_release_nav_title)).fetchSemanticsNodes().isEmpty() }
            // Skipping a replay before the release finishes must leave the history table empty.
            assertEquals(emptyList<Any>(), histories())
        }
    }
}
