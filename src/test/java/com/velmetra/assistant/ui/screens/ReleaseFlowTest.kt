/*
 * Drives the release tab of MainActivity from end to end under Robolectric, covering a new goal,
 * the default and built-in flows, one-off release settings, continued goals and what gets saved.
 * createAndroidComposeRule launches the activity itself. The helpers build on each other: start
 * types a goal and taps start, answerDefaultFlow walks the feeling, the desire and seven answers,
 * and releaseAndOpenDetail runs both and opens the goal's detail. click moves the compose main
 * clock a second after each tap so answer delays pass; one test turns autoAdvance off for finer
 * timing. Some tests seed or read the app's database directly.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onSiblings
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.velmetra.assistant.FreshInstallRule
import com.velmetra.assistant.MainActivity
import com.velmetra.assistant.R
import com.velmetra.assistant.data.AppDatabase
import com.velmetra.assistant.data.repository.StepTemplateRepository
import com.velmetra.assistant.navigatingAfterDatabaseCalls
import com.velmetra.assistant.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The release tab driven as a user does, on the app's own database (a tall screen shows every step whole). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ReleaseFlowTest {
    /**
     * As the outer rule it wraps the activity that the compose rule launches.
     */
    @get:Rule(order = 0) val fresh = FreshInstallRule()
    /**
     * This rule launches MainActivity before each test and exposes it as compose.activity.
     */
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Resolving through the activity keeps resource strings in the locale the screen shows; the
     * literal question texts below are fixed English.
     */
    private fun s(id: Int, vararg args: Any) = compose.activity.getString(id, *args)

    /** Clicks, then lets the screens' short answer delays pass. */
    private fun click(text: String) {
        compose.onNodeWithText(text).performClick()
        // A 1000 ms step covers delays of up to a second after a tap.
        compose.mainClock.advanceTimeBy(1000)
    }

    private fun start(goal: String) {
        compose.waitForText(s(R.string.release_start_button))
        // An empty goal types nothing, which leaves the field blank.
        if (goal.isNotEmpty()) compose.onNode(hasSetTextAction()).performTextInput(goal)
        click(s(R.string.release_start_button))
    }

    /** The gear beside the start (or continue) button opens the one-off release settings. */
    private fun openReleaseSettings(button: String = s(R.string.release_start_button)) {
        compose.waitForText(button)
        // The gear is the button's sibling that is clickable but not a text field; index 0 takes
        // the first such sibling, so another clickable sibling placed before it would change the
        // target.
        compose.onNodeWithText(button).onSiblings()
            .filter(hasClickAction() and !hasSetTextAction())[0].performClick()
        // The completion-page setting's label shows that the settings sheet is open.
        compose.waitForText(s(R.string.release_settings_show_completion))
    }

    /** The default flow: a typed feeling, a desire type, then the positive answer of seven questions. */
    private fun answerDefaultFlow() {
        compose.waitForText("What are you feeling right now?")
        compose.onNode(hasSetTextAction()).performTextInput("tense")
        click(s(R.string.release_next_button))
        compose.waitForText("Which desire does this feeling relate to?")
        click(s(R.string.desire_control_title))
        // The fourth answer is the when-question; the saved session stores these answers as true,
        // true, true and NOW.
        listOf("Yes", "Yes", "Yes", "Now", "Yes", "Yes", "Yes").forEach {
            // Each button is awaited because the next question only appears after the previous
            // click's delay.
            compose.waitForText(it)
            click(it)
        }
    }

    @Test
    fun defaultFlowIsSavedAndListed() {
        start("Exam nerves")
        answerDefaultFlow()
        compose.waitForText(s(R.string.completion_title))
        // The new-goal action returns to the start screen, whose list shows the saved goal and its
        // total.
        click(s(R.string.completion_new_goal))
        compose.waitForText("Exam nerves")
        compose.waitForText("${s(R.string.history_total_releases)}: 1")
    }

    @Test
    fun blankGoalStartsUnderPrivateName() {
        start("")
        // The private default may be only part of the shown text, so a substring match is used.
        compose.waitForText(s(R.string.release_goal_private_default), substring = true)
    }

    @Test
    fun builtInPathCompletesWithFlowWithoutSteps() {
        // A template with no steps is created before the settings sheet is opened, so it appears
        // in the sheet's list.
        runBlocking {
            val db = AppDatabase.getDatabase(compose.activity)
            StepTemplateRepository(db.stepTemplateDao(), db.customReleaseStepDao(), db.stepOptionDao()).createTemplate("Empty")
        }
        openReleaseSettings()
        compose.waitForText("Empty")
        // Picking the template with no steps makes the release run on the built-in questions,
        // which are resource strings.
        click("Empty")
        click(s(R.string.common_done))
        start("Noise")
        compose.waitForText(s(R.string.release_emotion_title))
        compose.onNode(hasSetTextAction()).performTextInput("angry")
        // Next is not tapped; advancing the clock alone moves on to the desire screen.
        compose.mainClock.advanceTimeBy(1000)
        compose.waitForText(s(R.string.release_desire_title))
        click(s(R.string.desire_control_title))
        // "Can't" changed to "can" within the short answer delay is answered once: the second
        // question follows.
        compose.waitForText(s(R.string.question_1))
        // With autoAdvance off the clock stands still between the two taps, which stay 100 ms
        // apart inside the answer delay.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText(s(R.string.button_cannot)).performClick()
        compose.mainClock.advanceTimeBy(100)
        click(s(R.string.button_can))
        // Turned back on so the following waits move the clock again.
        compose.mainClock.autoAdvance = true
        compose.waitForText(s(R.string.question_2))
        // The six answers of the built-in path after question 1.
        listOf(R.string.button_can, R.string.button_willing, R.string.button_now,
            R.string.button_can, R.string.button_can, R.string.button_have).forEach {
            compose.waitForText(s(it))
            click(s(it))
        }
        compose.waitForText(s(R.string.completion_title))
        click(s(R.string.completion_new_goal))
        compose.waitForText("${s(R.string.history_total_releases)}: 1")
    }

    /** Releases [goal] once, then opens its detail from the release tab's list and waits for it. */
    private fun releaseAndOpenDetail(goal: String) {
        start(goal)
        answerDefaultFlow()
        click(s(R.string.completion_new_goal))
        compose.waitForText(goal)
        // Tapping the goal opens its detail, which is recognised by its continue button.
        click(goal)
        compose.waitForText(s(R.string.history_continue_goal))
    }

    /** Each stored session's answers: can welcome, can let, will let, when. */
    private fun storedAnswers() = runBlocking {
        // Reads every stored session synchronously, across all goals.
        AppDatabase.getDatabase(compose.activity).releaseSessionDao().getAllSessionsSync()
            .map { listOf(it.canWelcome, it.canLet, it.willLet, it.whenWillLet) }
    }

    @Test
    fun hiddenCompletionPageShowsToastAndTheNextReleaseStoresItsAnswers() {
        openReleaseSettings()
        // The first toggle is taken as the completion-page switch, so reordering the toggles
        // changes what this test flips.
        compose.onAllNodes(isToggleable())[0].performClick()
        click(s(R.string.common_done))
        start("Traffic")
        answerDefaultFlow()
        // With the completion page hidden, a toast shows the goal count and the questions start
        // again without a tap, so answerDefaultFlow runs once more.
        compose.waitForText(s(R.string.release_completion_toast_goal_count, 1))
        answerDefaultFlow()
        // Waits for both saves, then expects identical answers in each.
        compose.waitUntil(10_000) { storedAnswers().size == 2 }
        assertEquals(List(2) { listOf(true, true, true, "NOW") }, storedAnswers())
    }

    @Test
    fun oneOffJumpStepTakesANegativeAnswerToTheChosenStep() {
        openReleaseSettings()
        compose.waitForText("Standard Release Flow")
        click("Standard Release Flow")
        click(s(R.string.settings_jump_to_step))
        click("1. What are you feeling right now?")
        // Step 2 is the target that the negative answer later lands on.
        click("2. Which desire does this feeling relate to?")
        click(s(R.string.common_done))
        start("Meeting")
        compose.waitForText("What are you feeling right now?")
        compose.onNode(hasSetTextAction()).performTextInput("tense")
        click(s(R.string.release_next_button))
        compose.waitForText("Which desire does this feeling relate to?")
        click(s(R.string.desire_control_title))
        compose.waitForText("Could you allow this wanting to be here?")
        // No on the first yes/no question leads back to the desire step instead of going on.
        click("No")
        compose.waitForText("Which desire does this feeling relate to?")
    }

    @Test
    fun continueReleaseTakesAGoalWithASlash() {
        // The goal name contains a slash, which must reach the detail page and the continued
        // release intact.
        releaseAndOpenDetail("Work/life balance")
        click(s(R.string.history_continue_goal))
        compose.waitForText("What are you feeling right now?")
        // The full name, slash included, is still shown on the first step.
        compose.onNodeWithText("Work/life balance").assertExists()
        answerDefaultFlow()
        compose.waitForText(s(R.string.completion_count, 2))
    }

    @Test
    fun releaseSettingsFromAGoalsDetailApplyToItsContinuedRelease() {
        releaseAndOpenDetail("Exam")
        // On the detail page the gear sits beside the continue button instead of the start button.
        openReleaseSettings(s(R.string.history_continue_goal))
        compose.onAllNodes(isToggleable())[0].performClick()
        click(s(R.string.common_done))
        compose.waitForText(s(R.string.history_continue_goal))
        click(s(R.string.history_continue_goal))
        answerDefaultFlow()
        compose.waitForText(s(R.string.release_completion_toast_goal_count, 2))
        // A toast with count 2 and no completion page show that the detail's settings applied to
        // this release.
        compose.onNodeWithText(s(R.string.completion_title)).assertDoesNotExist()
    }

    @Test
    fun continueSameGoalStartsSecondRelease() {
        start("Deadline")
        answerDefaultFlow()
        compose.waitForText(s(R.string.completion_count, 1))
        click(s(R.string.completion_continue_same))
        answerDefaultFlow()
        compose.waitForText(s(R.string.completion_count, 2))
    }

    @Test
    fun continueReleaseOnACompletedGoalReopensIt() {
        val histories = AppDatabase.getDatabase(compose.activity).releaseHistoryDao()
        // single fails unless exactly one history is stored.
        fun stored() = runBlocking { histories.getAllHistoriesSync().single() }
        releaseAndOpenDetail("Exam")
        // onNode requires the detail page to hold exactly one toggle; tapping it marks the goal
        // completed.
        compose.onNode(isToggleable()).performClick()
        compose.waitUntil(10_000) { stored().isCompleted }
        navigatingAfterDatabaseCalls {
            click(s(R.string.history_continue_goal))
            answerDefaultFlow()
        }
        compose.waitForText(s(R.string.completion_count, 2))
        // Continuing a completed goal clears its completed flag.
        assertFalse(stored().isCompleted)
    }
}
