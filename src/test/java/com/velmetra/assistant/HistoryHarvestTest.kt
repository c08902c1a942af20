/*
 * Drives the release history and harvest journal screens through the real activity under
 * Robolectric with a Chinese locale, finding nodes by their visible text. FreshInstallRule runs
 * outside the compose rule, so singletons are reset and onboarding is recorded before the activity
 * starts. Some tests seed releases through the repository first. Each step waits for text to
 * appear or vanish, because database work finishes off the test thread.
 */
package com.velmetra.assistant

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextReplacement
import com.velmetra.assistant.data.AppDatabase
import com.velmetra.assistant.data.entity.ReleaseAnswers
import com.velmetra.assistant.models.DesireType
import com.velmetra.assistant.repository.ReleaseRepository
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// At this width a dialog window is measured once per pass; on a wider screen Robolectric measures
// it twice with different widths, and a text field in a dialog then never lets Compose go idle.
@Config(qualifiers = "+zh-rCN-w320dp-h800dp")
class HistoryHarvestTest {
    /**
     * Order 0 wraps order 1, so before() runs ahead of the activity launch and after() runs once
     * it has closed.
     */
    @get:Rule(order = 0) val fresh = FreshInstallRule()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    /** Two releases of different goals, saved the way the release flow saves them. */
    private fun twoReleases() = runBlocking {
        // This is the database the app itself uses for this context, so the activity sees the
        // seeded rows.
        val db = AppDatabase.getDatabase(fresh.context)
        val releases = ReleaseRepository(db.releaseHistoryDao(), db.releaseSessionDao())
        // There are two goals, so list, filter and delete steps can show one entry staying while
        // the other goes.
        listOf("考试" to "恐惧", "工作" to "愤怒").forEach { (goal, emotion) ->
            val id = releases.createReleaseHistory(goal).getOrThrow()
            // Each history gets one session, so its detail page shows the emotion that the tests
            // later wait for.
            releases.saveReleaseSession(id, emotion, DesireType.CONTROL, ReleaseAnswers(true, true, true, "NOW"), true, 1000)
        }
    }

    /**
     * The step waits for the text first, then takes the first match, because the same label can
     * appear on several nodes.
     */
    private fun click(text: String) {
        app.waitForText(text)
        app.onAllNodesWithText(text).onFirst().performClick()
    }


    private fun back() = app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }

    /**
     * This replaces the text of the first editable field once one exists. Entering " " checks that
     * a blank goal is rejected.
     */
    private fun type(text: String) {
        app.waitUntil(10_000) { app.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        app.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement(text)
    }

    private fun openHistory() {
        click("我的")
        // The list only composes visible rows, so scrolling to index 4 brings the history entry on
        // screen before it is clicked.
        app.onNode(hasScrollToIndexAction()).performScrollToIndex(4)
        click("释放历史")
    }

    /** The detail's edit icon: the top bar's second button without a label. */
    private fun editIcon() = app.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).let {
        // The step waits until exactly two unlabelled clickable nodes exist, then takes the
        // second.
        app.waitUntil(10_000) { it.fetchSemanticsNodes().size == 2 }
        it[1]
    }

    /** Saves the editor and waits for it to close. */
    private fun save() {
        click("Save")
        // A vanished Save button is taken as the sign that the editor has closed.
        app.waitUntilGone("Save")
    }

    @Test
    fun historyListsOpensRenamesCompletesAndDeletesGoals() {
        twoReleases()
        openHistory()
        app.waitForText("工作")
        click("考试")
        app.waitForText("恐惧")
        app.onNodeWithContentDescription("编辑目标").performClick()
        type(" ")
        click("保存")
        app.waitForText("目标不能为空")
        type("考试周")
        click("保存")
        app.waitForText("目标已更新")
        // Toggling the switch marks the goal done, which the list shows as 已完成 after going back.
        app.onNode(isToggleable()).performClick()
        back()
        app.waitForText("考试周")
        app.waitForText("已完成")
        click("工作")
        click("删除记录")
        app.waitForText("删除记录？")
        // Deleting navigates after a Room call, so the confirm click and the wait run inside the
        // main-thread relaxation.
        navigatingAfterDatabaseCalls {
            app.onAllNodesWithText("删除记录").onLast().performClick()
            app.waitUntilGone("工作")
        }
        // The other goal survives the delete.
        app.onNodeWithText("考试周").assertExists()
    }

    @Test
    fun harvestEntriesAreWrittenFilteredEditedAndDeleted() {
        click("收获")
        app.onNodeWithContentDescription("新增收获").performClick()
        // Saving an empty title shows an error, which 确定 then dismisses.
        click("Save")
        app.waitForText("标题不能为空")
        click("确定")
        type("平静")
        click("奇迹")
        save()
        app.onNodeWithContentDescription("新增收获").performClick()
        type("小事")
        click("事件")
        save()
        app.waitForText("平静")
        app.waitForText("小事")
        // Filtering by 奇迹 hides the entry written under 事件, and the reverse holds further down.
        click("奇迹")
        app.waitUntilGone("小事")
        click("全部")
        click("事件")
        app.waitUntilGone("平静")
        // Two nodes read 全部, and the second one is clicked.
        app.onAllNodesWithText("全部")[1].performClick()
        click("平静")
        editIcon().performClick()
        type("平静了")
        save()
        app.waitForText("平静了")
        click("删除收获")
        click("确定")
        app.waitUntilGone("平静了")
        app.onNodeWithText("小事").assertExists()
    }

    @Test
    fun harvestWrittenFromAHistoryLinksBackToIt() {
        twoReleases()
        openHistory()
        click("考试")
        click("记入收获")
        app.waitForText("已关联一条释放记录")
        save()
        click("收获")
        click("考试")
        click("查看相关释放记录")
        app.waitForText("恐惧")
    }

    @Test
    fun saveIsOfferedAgainWhenTheEditedEntryIsGone() {
        click("收获")
        app.onNodeWithContentDescription("新增收获").performClick()
        type("平静")
        save()
        click("平静")
        editIcon().performClick()
        app.waitForText("编辑收获")
        // Rows are removed underneath the open editor, so the save that follows targets an entry
        // that no longer exists.
        AppDatabase.getDatabase(fresh.context).openHelper.writableDatabase.execSQL("DELETE FROM harvest_entries")
        click("Save")
        app.waitForIdle()
        // The test passes once an enabled Save is back on screen within 5 s.
        app.waitUntil(5_000) { app.onAllNodes(hasText("Save") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
    }
}
