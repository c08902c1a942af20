/*
 * Exercises ReleaseViewModel, HistoryViewModel and HarvestJournalViewModel against an in-memory
 * Room database under Robolectric, with no UI. Each test builds its view model from repositories
 * over the shared db, calls its methods and reads its state values. Work the view models start in
 * their scopes is awaited with waitUntil, which idles the main looper and polls a condition.
 * Release sessions take the built-in path when no step template repository is passed and the
 * custom-step path otherwise, and the tests check both the state sequence and what is saved.
 */
package com.velmetra.assistant.viewmodel

import android.content.Context
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.velmetra.assistant.R
import com.velmetra.assistant.data.AppDatabase
import com.velmetra.assistant.data.entity.ReleaseHistoryEntity
import com.velmetra.assistant.data.model.HarvestEntryData
import com.velmetra.assistant.data.model.HarvestLevel
import com.velmetra.assistant.data.repository.HarvestRepository
import com.velmetra.assistant.data.repository.StepTemplateRepository
import com.velmetra.assistant.domain.model.AnswerType
import com.velmetra.assistant.domain.model.NegativeOptionBehavior
import com.velmetra.assistant.models.DesireType
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.repository.EmotionConfigRepository
import com.velmetra.assistant.repository.HistoryRepository
import com.velmetra.assistant.repository.ProgressRepository
import com.velmetra.assistant.repository.ReleaseRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    // Not closed after the test: the view models' scopes still query it, and closing while a query
    // opens the database can deadlock.
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val releases = ReleaseRepository(db.releaseHistoryDao(), db.releaseSessionDao())
    private val steps = StepTemplateRepository(db.stepTemplateDao(), db.customReleaseStepDao(), db.stepOptionDao())

    /**
     * The shared step repository is the default; tests that want the built-in path pass null.
     */
    private fun releaseViewModel(stepRepository: StepTemplateRepository? = steps) = ReleaseViewModel(
        releases, EmotionConfigRepository(db.emotionConfigDao(), context),
        ProgressRepository(db.appSettingDao(), db.releaseHistoryDao()), context, stepRepository
    )

    /** Runs the main looper until [done] holds, giving IO work time to finish. */
    private fun waitUntil(done: () -> Boolean) {
        // The deadline uses the wall clock, because IO work runs on real threads that looper
        // idling does not advance.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Runs posted main-thread work, such as state updates from finished IO, before each
            // check.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // After 10 s, check throws IllegalStateException with the message timed out.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * singleOrNull gives null both when no goal matches and when several do, so callers that use
     * !! also fail on duplicates.
     */
    private fun history(goal: String) = runBlocking { releases.getAllHistories().first().singleOrNull { it.goal == goal } }

    @Test
    fun builtInSessionIsSavedWithItsAnswersAndRaisesTheGoalCount() {
        // Without a step template repository the session takes the built-in path.
        val vm = releaseViewModel(null)
        vm.startSession("Exams")
        for (round in 1..2) {
            waitUntil { vm.sessionState.value == ReleaseSessionState.EmotionSelection }
            // The surrounding spaces are trimmed, and the session is saved with fear.
            vm.setEmotion(" fear ")
            // setEmotion moves to desire selection at once, without any wait.
            assertEquals(ReleaseSessionState.DesireTypeSelection, vm.sessionState.value)
            vm.setDesireType(DesireType.CONTROL)
            // The false second answer is saved as canLet false, and the true fourth answer is
            // saved as when NOW.
            listOf(true, false, true, true, true, true, true).forEach(vm::answerQuestion)
            assertEquals(ReleaseSessionState.Completed, vm.sessionState.value)
            // After round n, both the stored session count and the view model's goal count equal
            // n.
            waitUntil { history("Exams")?.sessionCount == round && vm.currentGoalReleaseCount.value == round }
            // The next round stays on the same history, so round 2 adds a second session rather
            // than a new goal.
            vm.continueWithSameGoal()
        }
        val sessions = runBlocking { releases.getSessionsForHistory(history("Exams")!!.id) }
        assertEquals(2, sessions.size)
        // Both rounds gave the same answers, so it does not matter which session comes first.
        with(sessions.first()) {
            assertEquals(listOf("fear", "CONTROL", "NOW"), listOf(emotion, desireType, whenWillLet))
            assertEquals(listOf(true, false, true), listOf(canWelcome, canLet, willLet))
        }
    }

    @Test
    fun aResetAsSoonAsTheSessionCompletesKeepsTheAnswersGiven() {
        // The guided release resets the session once it is Completed, while the save still waits
        // for the database.
        val vm = releaseViewModel(null)
        vm.startSession("Exams")
        waitUntil { vm.sessionState.value == ReleaseSessionState.EmotionSelection }
        vm.setEmotion("fear")
        vm.setDesireType(DesireType.CONTROL)
        repeat(7) { vm.answerQuestion(true) }
        // The reset comes right after the seventh answer, before the looper has run the save.
        vm.resetSession()
        waitUntil { history("Exams")?.sessionCount == 1 }
        with(runBlocking { releases.getSessionsForHistory(history("Exams")!!.id) }.single()) {
            assertEquals(listOf(true, true, true, "NOW"), listOf(canWelcome, canLet, willLet, whenWillLet))
        }
    }

    @Test
    fun blankEmotionIsRefusedWithItsError() {
        val vm = releaseViewModel(null)
        vm.setEmotion("  ")
        assertEquals(context.getString(R.string.error_emotion_empty), vm.errorMessage.value)
        assertEquals(ReleaseSessionState.NotStarted, vm.sessionState.value)
    }

    @Test
    fun negativeOptionGoesToPreviousSpecificOrNextStep() {
        val vm = releaseViewModel()
        vm.startGuidedReleaseSession("Exams", null)
        // forEachIndexed passes each index as the step, answering steps 0, 1 and 2 and leaving the
        // session on step 3.
        listOf("fear", "control", "Yes").forEachIndexed(vm::answerCustomStep)
        fun negative(behavior: NegativeOptionBehavior, step: Int, jumpTo: Int = 0): ReleaseSessionState {
            vm.setTemporarySettings(TemporaryReleaseSettings(negativeOptionBehavior = behavior, negativeJumpToStep = jumpTo))
            vm.answerCustomStep(step, "__NEGATIVE__:No")
            return vm.sessionState.value
        }
        // PREVIOUS from step 3 goes to 2, NONE from step 2 goes on to 3, and SPECIFIC with jumpTo
        // 1 goes to 1.
        assertEquals(ReleaseSessionState.CustomStep(2), negative(NegativeOptionBehavior.PREVIOUS, 3))
        assertEquals(ReleaseSessionState.CustomStep(3), negative(NegativeOptionBehavior.NONE, 2))
        assertEquals(ReleaseSessionState.CustomStep(1), negative(NegativeOptionBehavior.SPECIFIC, 3, jumpTo = 1))
    }

    @Test
    fun customFlowStepsLoadInOrderAndAreAnsweredToCompletion() {
        val template = runBlocking {
            steps.createTemplate("Mine")!!.also {
                // The steps are created with positions 2, 0 and 1, so the view model has to
                // present them sorted by that last argument.
                steps.createStep(it.id, "Allow it?", AnswerType.OPTIONS, listOf("Yes" to "yes", "No" to "no"), 2)
                steps.createStep(it.id, "Feeling?", AnswerType.EMOTION_SELECTION, null, 0)
                steps.createStep(it.id, "Desire?", AnswerType.DESIRE_TYPE, null, 1)
            }
        }
        val vm = releaseViewModel()
        // Setting templateID in the temporary settings selects the custom flow.
        vm.startSession("Work", TemporaryReleaseSettings(templateID = template.id, templateName = "Mine"))
        waitUntil { vm.sessionState.value == ReleaseSessionState.CustomStep(0) }
        assertEquals(listOf("Feeling?", "Desire?", "Allow it?"), vm.customSteps.value.map { it.questionText })
        // The answers go to steps 0, 1 and 2 in their sorted order.
        listOf("anger", "approval", "Yes").forEachIndexed(vm::answerCustomStep)
        assertEquals(ReleaseSessionState.Completed, vm.sessionState.value)
        waitUntil { history("Work")?.sessionCount == 1 }
        // The goal's history records the id of the template used.
        assertEquals(template.id, history("Work")!!.templateID)
    }

    @Test
    fun historyRenameCompleteAndDeleteChangeTheList() {
        // The two new history ids are destructured as a and b.
        val (a, b) = runBlocking { listOf("A", "B").map { releases.createReleaseHistory(it).getOrThrow() } }
        val vm = HistoryViewModel(releases, db.releaseSessionDao())
        // Each shown goal is mapped to its completed flag; duplicate goal names would collapse
        // into one key.
        fun shown() = vm.displayedHistories.value.associate { it.goal to it.isCompleted }
        waitUntil { shown() == mapOf("A" to false, "B" to false) }
        // The old and the new goal text are passed, and true means the rename succeeded.
        assertTrue(runBlocking { vm.updateGoal("A", "A2") })
        waitUntil { shown().keys == setOf("A2", "B") }
        runBlocking { vm.toggleCompleted(b, true) }
        waitUntil { shown()["B"] == true }
        runBlocking { vm.toggleCompleted(b, false) }
        waitUntil { shown()["B"] == false }
        // The entity passed is the displayed one, found by id a.
        runBlocking { vm.deleteHistory(vm.displayedHistories.value.single { it.id == a }) }
        waitUntil { shown().keys == setOf("B") }
    }

    @Test
    fun moreHistoriesFollowTheFirstPageAndStayAfterAChange() {
        runBlocking {
            (1..12).forEach { db.releaseHistoryDao().insertHistory(ReleaseHistoryEntity(id = "h$it", goal = "G$it", lastReleaseDate = it * 1000L)) }
        }
        val vm = HistoryViewModel(releases, db.releaseSessionDao())
        fun shown() = vm.displayedHistories.value.map { it.goal }
        val newestFirst = (12 downTo 1).map { "G$it" }
        // The first page holds 10 goals, G12 down to G3.
        waitUntil { shown() == newestFirst.take(10) }
        vm.loadMoreHistories()
        // The next page waits half a second before it is added.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shown().size == 12 }
        assertEquals(newestFirst, shown())
        // Marking the newest goal completed must keep all 12 loaded, newest first.
        runBlocking { vm.toggleCompleted("h12", true) }
        waitUntil { vm.displayedHistories.value.first().isCompleted }
        assertEquals(newestFirst, shown())
    }

    @Test
    fun harvestSaveRefusesABlankTitle() {
        val vm = HarvestJournalViewModel(
            HarvestRepository(db.harvestEntryDao(), HistoryRepository(db.releaseHistoryDao(), db.releaseSessionDao()), context)
        )
        val results = mutableListOf<Result<Unit>>()
        for (title in listOf("  ", "Calm")) {
            vm.createEntry(HarvestEntryData(title = title, harvestLevel = HarvestLevel.NORMAL, userID = "")) { results += it }
        }
        waitUntil { results.size == 2 }
        // The callbacks are expected in call order: the blank title fails and Calm succeeds.
        assertEquals(listOf(true, false), results.map { it.isFailure })
        // The error text is compared literally, and it stays set after the later successful save.
        assertEquals("harvest_error_invalid_title", vm.errorMessage.value)
    }
}
