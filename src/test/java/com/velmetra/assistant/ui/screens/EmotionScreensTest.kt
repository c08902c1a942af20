/*
 * Covers the emotion word list and the emotion chart editor through the real UI, and checks that
 * their changes reach the emotion picker of a new release. Each test first reaches a screen
 * through the profile tab with open, edits words in the screen's dialogs with type, and either
 * inspects the list order by comparing on-screen positions or opens the picker through openPicker.
 * One test changes the database directly through the DAO to set up its state. Another starts in a
 * Chinese locale and switches the app to English.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso
import com.velmetra.assistant.FreshInstallRule
import com.velmetra.assistant.MainActivity
import com.velmetra.assistant.R
import com.velmetra.assistant.data.AppDatabase
import com.velmetra.assistant.waitForText
import com.velmetra.assistant.waitUntilGone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The emotion word list and the emotion chart, reached from the profile tab (a tall screen shows each list whole). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class EmotionScreensTest {
    @get:Rule(order = 0) val fresh = FreshInstallRule()
    /**
     * This rule launches MainActivity itself, so s can read strings from the running activity.
     */
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun s(id: Int) = compose.activity.getString(id)
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun icon(id: Int) = compose.onNodeWithContentDescription(s(id))
    /**
     * Matching the Tab role as well as the text avoids hitting another node with the same label.
     */
    private fun tab(id: Int) = compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab) and hasText(s(id))).performClick()
    /**
     * Positions are in root coordinates, so a larger top means lower in the list.
     */
    private fun top(word: String) = compose.onNodeWithText(word).fetchSemanticsNode().boundsInRoot.top

    /** From the profile tab, unless the tab brings the screen back by itself. */
    private fun open(button: Int, shown: String) {
        tab(R.string.tab_profile)
        compose.waitForIdle()
        // The button is tapped only when the expected text is not already on screen after
        // switching tabs.
        if (compose.onAllNodesWithText(shown).fetchSemanticsNodes().isEmpty()) click(s(button))
        compose.waitForText(shown)
    }

    private fun type(text: String) {
        // Only the text field inside the open dialog is matched, and its whole content is
        // replaced.
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextReplacement(text)
        click(s(R.string.button_save))
    }

    /** A new release: the default flow opens on the emotion picker. */
    private fun openPicker() {
        tab(R.string.tab_release)
        compose.waitForText(s(R.string.release_start_button))
        compose.onNode(hasSetTextAction()).performTextInput("Exam")
        click(s(R.string.release_start_button))
        // The emotion picker counts as open once its mode switch icon is present.
        compose.waitUntil(10_000) { compose.onAllNodes(hasContentDescription(s(R.string.emotion_selection_mode_switch))).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun anAddedWordEndsTheListAndThePickerOffersItUntilDeleted() {
        open(R.string.emotion_config_button, "Doubt")
        icon(R.string.add_emotion).performClick()
        type("Calm")
        compose.waitForText("Calm")
        // The new word is placed below Doubt, at the end of the list.
        assertTrue(top("Calm") > top("Doubt"))
        // The last edit icon belongs to the word just added.
        compose.onAllNodesWithContentDescription(s(R.string.button_edit)).onLast().performClick()
        type("Calmer")
        compose.waitForText("Calmer")

        openPicker()
        // The added word is on a later picker page, so the test waits for the next-page control
        // and pages forward.
        compose.waitUntil(10_000) { compose.onAllNodes(hasContentDescription(s(R.string.content_description_next_page))).fetchSemanticsNodes().isNotEmpty() }
        icon(R.string.content_description_next_page).performClick()
        compose.waitForText("Calmer")

        open(R.string.emotion_config_button, "Calmer")
        // The last delete icon belongs to the edited word; the second tap confirms in the dialog.
        compose.onAllNodesWithContentDescription(s(R.string.button_delete)).onLast().performClick()
        click(s(R.string.button_delete))
        compose.waitUntilGone("Calmer")
    }

    @Test
    fun deletingTheLastWordIsRefused() {
        open(R.string.emotion_config_button, "Doubt")
        val dao = AppDatabase.getDatabase(fresh.context).emotionConfigDao()
        // Soft-deletes every word but the first straight through the DAO, leaving a single word on
        // screen.
        runBlocking { dao.getEmotionsByCustomOrder("en", "CONTROL").first().drop(1).forEach { dao.softDeleteEmotionConfig(it.id) } }
        compose.waitUntilGone("Anger")
        // With one word left only one delete icon exists, so a single-node lookup suffices.
        icon(R.string.button_delete).performClick()
        click(s(R.string.button_delete))
        compose.waitForText(s(R.string.minimum_emotions_required))
        // The refused deletion leaves the remaining word in place.
        compose.onNodeWithText("Greed").assertExists()
    }

    @Test
    fun aWordMovedUpIsStillThereAfterReopening() {
        open(R.string.emotion_config_button, "Doubt")
        // Index 1 is the second word's move-up button, which swaps it above the first.
        compose.onAllNodesWithContentDescription(s(R.string.button_move_up))[1].performClick()
        icon(R.string.button_back).performClick()
        open(R.string.emotion_config_button, "Doubt")
        // The swapped order must still hold after the screen is closed and reopened.
        compose.waitUntil(10_000) { top("Anger") < top("Greed") }
    }

    @Test
    fun resetBringsBackTheDefaultWords() {
        open(R.string.emotion_config_button, "Doubt")
        icon(R.string.add_emotion).performClick()
        type("Calm")
        compose.waitForText("Calm")
        // Index 0 deletes the first word in the list.
        compose.onAllNodesWithContentDescription(s(R.string.button_delete))[0].performClick()
        click(s(R.string.button_delete))
        compose.waitUntilGone("Greed")
        icon(R.string.more_options).performClick()
        click(s(R.string.reset_to_defaults))
        click(s(R.string.button_confirm_reset))
        // Reset restores the deleted default word and drops the added one.
        compose.waitForText("Greed")
        compose.waitUntilGone("Calm")
    }

    @Test
    fun aChartLevelsWordsAreEditedAndTheReleaseChartShowsThem() {
        open(R.string.profile_emotion_chart_config_title, "Apathy")
        click("Apathy")
        // Chart rows show the word's position, two spaces, then the word, so "6  frozen" is the
        // sixth word.
        compose.waitForText("1  numb")
        icon(R.string.emotion_chart_add_emotion).performClick()
        type("frozen")
        compose.waitForText("6  frozen")
        // Deleting the first word removes "1  numb", which the release chart must then no longer
        // offer.
        compose.onAllNodesWithContentDescription(s(R.string.button_delete))[0].performClick()
        click(s(R.string.emotion_chart_confirm_delete))
        compose.waitUntilGone("1  numb")

        openPicker()
        // The picker is switched to chart mode, which shows the edited level's words.
        icon(R.string.emotion_selection_mode_switch).performClick()
        click(s(R.string.emotion_selection_mode_chart))
        compose.waitForText("frozen")
        compose.onNodeWithText("numb").assertDoesNotExist()
    }

    @Test
    @Config(qualifiers = "+zh-rCN")
    fun switchingToEnglishShowsTheEnglishChart() {
        open(R.string.profile_emotion_chart_config_title, "冷漠")
        compose.waitForText("麻木", substring = true)
        Espresso.pressBack()
        // Each entry is scrolled into view and then tapped: first settings, then language.
        listOf("设置", "语言").forEach { compose.onNode(hasScrollAction()).performScrollToNode(hasText(it)); click(it) }
        // Picks the option for English as labelled in the Chinese interface.
        click("英文")
        // The activity is recreated so the new language takes effect.
        compose.activityRule.scenario.recreate()
        Espresso.pressBack()
        open(R.string.profile_emotion_chart_config_title, "Apathy")
        compose.waitForText("numb", substring = true)
    }
}
