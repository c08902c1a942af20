/*
 * Exercises the repositories and migration manager against an in-memory Room database built for
 * each test instance. ReleaseRepository and HistoryRepository share the same history and session
 * DAOs, so a write through one is read back through the other. The other repositories take further
 * DAOs from the same database, and the harvest repository also reads histories through
 * HistoryRepository. Each result-returning call is unwrapped with getOrThrow, so a failure ends
 * the test at that step, while expected refusals are checked with isFailure.
 */
package com.velmetra.assistant.data

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.velmetra.assistant.cache.EmotionConfigCacheManager
import com.velmetra.assistant.data.entity.ReleaseAnswers
import com.velmetra.assistant.data.model.HarvestCategory
import com.velmetra.assistant.data.model.HarvestEntryData
import com.velmetra.assistant.data.model.HarvestLevel
import com.velmetra.assistant.data.repository.EmotionChartRepository
import com.velmetra.assistant.data.repository.HarvestRepository
import com.velmetra.assistant.data.repository.StepTemplateRepository
import com.velmetra.assistant.domain.model.AnswerType
import com.velmetra.assistant.models.DesireType
import com.velmetra.assistant.models.ReleaseAnswerHistory
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.models.ReleaseSessionHistory
import com.velmetra.assistant.repository.EmotionConfigRepository
import com.velmetra.assistant.repository.HistoryRepository
import com.velmetra.assistant.repository.ReleaseRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new instance per test, so each test gets its own empty in-memory database.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val releases = ReleaseRepository(db.releaseHistoryDao(), db.releaseSessionDao())
    private val histories = HistoryRepository(db.releaseHistoryDao(), db.releaseSessionDao())

    /**
     * Closes the database after each test so open connections do not pile up across tests.
     */
    @After
    fun close() = db.close()

    @Test
    fun releaseHistoryWithSessionsIsSavedAndReadBackWithStatistics() = runBlocking {
        val id = releases.createReleaseHistory("Ask for a raise").getOrThrow()
        // Two histories created in a row must receive distinct ids.
        assertNotEquals(id, releases.createReleaseHistory("Other").getOrThrow())
        val answers = ReleaseAnswers(canWelcome = true, canLet = true, willLet = false, whenWillLet = "NOW")
        releases.saveReleaseSession(id, "fear", DesireType.CONTROL, answers, true, 40)
        // The second session has no emotion and no desire and carries a template id, which the
        // history then reports.
        val second = releases.saveReleaseSession(id, null, null, answers, false, 20, templateID = "t1").getOrThrow()

        val saved = releases.getHistoryById(id)!!
        // Saving sessions updates the history's stored session count: two after two saves.
        assertEquals(2, saved.sessionCount)
        assertEquals("t1", saved.templateID)
        assertEquals(2, releases.getTotalSessionCount())
        val history = histories.getHistoryByIdSuspend(id)!!
        assertEquals(2, history.totalSessions)
        // A set is compared because the order of the read-back sessions is not fixed; null stands
        // for the second session's missing desire.
        assertEquals(setOf(DesireType.CONTROL, null), history.sessions.map { it.desireType }.toSet())
        // The first three answers follow the fields canWelcome, canLet and willLet, giving true,
        // true, false.
        assertEquals(listOf(true, true, false), history.sessions.first().answers.take(3).map { it.answer })

        releases.deleteSession(second).getOrThrow()
        // Deleting a session lowers both the cached count on the history and the count of session
        // rows.
        assertEquals(1, releases.getHistoryById(id)!!.sessionCount)
        assertEquals(1, db.releaseSessionDao().getSessionCountByHistoryId(id))
    }

    @Test
    fun harvestEntryIsFilteredAndSoftDeleted() = runBlocking {
        val harvest = HarvestRepository(db.harvestEntryDao(), histories, context)
        // The first entry gets level GREAT and category GOAL; the second has only a NORMAL level.
        val great = HarvestEntryData(title = "Calm talk", harvestLevel = HarvestLevel.GREAT, harvestCategory = HarvestCategory.GOAL, userID = "")
        harvest.createEntry(great).getOrThrow()
        harvest.createEntry(HarvestEntryData(title = "Small step", harvestLevel = HarvestLevel.NORMAL, userID = "")).getOrThrow()
        // A copy with a new id and a blank title is refused, so the failure comes from the title
        // and not from a repeated id.
        assertTrue(harvest.createEntry(great.copy(id = "x", title = "  ")).isFailure)

        // Filtering by level alone, by level and category, or by category alone each returns only
        // the GREAT goal entry.
        assertEquals(listOf(great.id), harvest.getEntriesFiltered(level = HarvestLevel.GREAT).first().map { it.id })
        assertEquals(listOf(great.id), harvest.getEntriesFiltered(HarvestLevel.GREAT, HarvestCategory.GOAL).first().map { it.id })
        assertEquals(listOf(great.id), harvest.getEntriesFiltered(category = HarvestCategory.GOAL).first().map { it.id })
        assertEquals(2, harvest.getAllEntries().first().size)

        // Deletion hides the entry from the list and from lookup by id, and a second delete of the
        // same id fails.
        harvest.deleteEntry(great.id).getOrThrow()
        assertEquals(listOf("Small step"), harvest.getAllEntries().first().map { it.title })
        assertNull(harvest.getEntryById(great.id))
        assertTrue(harvest.deleteEntry(great.id).isFailure)

        val historyId = releases.createReleaseHistory("Goal").getOrThrow()
        // Quick add creates an entry whose title is the history's goal and which is linked to that
        // history.
        harvest.quickAddToHarvest(historyId).getOrThrow()
        assertEquals(historyId, harvest.getAllEntries().first().first { it.title == "Goal" }.linkedHistoryID)
    }

    @Test
    fun systemTemplateExistsAndCustomFlowRoundTrips() = runBlocking {
        val templates = StepTemplateRepository(db.stepTemplateDao(), db.customReleaseStepDao(), db.stepOptionDao())
        templates.ensureSystemTemplateExists()
        // The call is repeated; the template count checked below is what the list holds after both
        // calls and one created flow.
        templates.ensureSystemTemplateExists()
        val system = templates.getDefaultTemplate()!!
        assertTrue(system.isSystemTemplate)
        assertEquals(9, system.steps.size)
        // The third system step offers No then Yes.
        assertEquals(listOf("No", "Yes"), system.steps[2].options.map { it.text })

        val flow = templates.createTemplate("My flow", "mine")!!
        templates.createStep(flow.id, "What do you want?", AnswerType.TEXT_INPUT, null, 0)
        // Each pair maps an option's shown text to its stored value.
        templates.createStep(flow.id, "Let it go?", AnswerType.OPTIONS, listOf("No" to "no", "Yes" to "yes"), 1)
        assertEquals(4, templates.getTemplates().first().size)
        val read = templates.getTemplateById(flow.id)!!
        assertEquals("mine", read.description)
        assertEquals(listOf("What do you want?", "Let it go?"), read.steps.map { it.questionText })
        assertEquals(listOf("no", "yes"), read.steps[1].options.map { it.value })
    }

    @Test
    fun emotionWordsAreAddedReorderedAndDeletedDownToOne() = runBlocking {
        val chart = EmotionChartRepository(context, db.emotionConfigDao())
        // The English chart has nine levels, and its fear level starts with five words.
        assertEquals(9, chart.getEmotionChartFlow("en").first()!!.levels.size)
        assertEquals(5, chart.getEmotionItems("en", "fear").size)

        chart.addEmotion("en", "fear", "dread").getOrThrow()
        // Surrounding spaces are expected to be trimmed, so " dread " counts as a duplicate and is
        // refused.
        assertTrue(chart.addEmotion("en", "fear", " dread ").isFailure)
        // Moves the word at index 5, the added sixth word, to index 0.
        chart.reorderEmotions("en", "fear", 5, 0).getOrThrow()
        val items = chart.getEmotionItems("en", "fear")
        assertEquals("dread", items.first().text)

        // Deletes every word but the last; deleting that one too must fail, so one word always
        // remains.
        items.dropLast(1).forEach { chart.deleteEmotion("en", "fear", it.id).getOrThrow() }
        assertTrue(chart.deleteEmotion("en", "fear", items.last().id).isFailure)
        assertEquals(listOf(items.last().text), chart.getEmotions("en", "fear"))

        EmotionConfigRepository(db.emotionConfigDao(), context).preloadCacheOnAppStart()
        assertEquals(0, EmotionConfigCacheManager.getInstance(context).getCachedEmotions("en").size)
    }

    @Test
    fun legacyPreferencesHistoriesMigrateIntoTheDatabaseOnce() = runBlocking {
        val session = ReleaseSessionHistory(emotion = "anger", desireType = DesireType.APPROVAL,
            answers = listOf(ReleaseAnswerHistory(questionText = "q", answer = true)))
        val legacy = ReleaseHistory(goal = "Old goal", sessions = listOf(session))
        // commit() writes synchronously, so the migration manager sees the legacy JSON
        // immediately.
        context.getSharedPreferences("release_histories", Context.MODE_PRIVATE).edit()
            .putString("histories", Gson().toJson(listOf(legacy))).commit()
        val manager = DataMigrationManager(context, db)
        assertTrue(manager.needsMigration())

        manager.migrateAllData()
        manager.markMigrationComplete()
        // The migrated history keeps the legacy object's id, so it can be fetched by that id.
        val migrated = histories.getHistoryByIdSuspend(legacy.id)!!
        assertEquals("Old goal", migrated.goal)
        assertEquals(listOf("anger"), migrated.sessions.map { it.emotion })
        // Once marked complete, the manager no longer reports pending migration even though the
        // legacy preferences were not cleared here.
        assertTrue(!manager.needsMigration())
    }
}
