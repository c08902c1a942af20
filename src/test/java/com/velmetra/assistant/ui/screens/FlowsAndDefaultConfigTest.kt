/*
 * Exercises the release flow editor and the default release configuration through the real UI on a
 * tall narrow screen. Tests reach screens from the profile tab with open, build flows through
 * createFlow and addStep, and act on a listed flow through the options menu that menu opens by the
 * flow's name. Shared state lives in the app: a flow saved in one screen is then checked in its
 * detail view, in the copy-steps picker or on the release tab. The last test toggles configuration
 * switches and checks that a reset restores them.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.velmetra.assistant.FreshInstallRule
import com.velmetra.assistant.MainActivity
import com.velmetra.assistant.R
import com.velmetra.assistant.waitForText
import com.velmetra.assistant.waitUntilGone
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Release flows and the default release configuration, reached from the profile tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class FlowsAndDefaultConfigTest {
    @get:Rule(order = 0) val fresh = FreshInstallRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun s(id: Int) = compose.activity.getString(id)
    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * Each resource in the path is awaited, then tapped in turn, starting from the profile tab.
     */
    private fun open(vararg path: Int) {
        tap(s(R.string.tab_profile))
        path.forEach { compose.waitForText(s(it)); tap(s(it)) }
    }

    /** Adds a step; with no options it is a text answer. The dialog's own Save is the last one. */
    private fun addStep(question: String, vararg options: String) {
        tap(s(R.string.release_flow_add_step))
        compose.onNodeWithText(s(R.string.step_editor_question_hint)).performTextInput(question)
        // With no options given, the answer type is switched to text input.
        if (options.isEmpty()) tap(s(R.string.step_editor_answer_type_text_input))
        // Index 0 is taken to be the first field still showing the placeholder, so options fill
        // the fields in order.
        options.forEach { compose.onAllNodesWithText(s(R.string.step_editor_option_placeholder))[0].performTextInput(it) }
        // A literal "Save" is matched and the last one taken, which is the dialog's button and not
        // the editor's.
        compose.onAllNodesWithText("Save").onLast().performClick()
    }

    /** Creates a flow with an options step Q1 and a text step Q2, in the order given by [moveUp]. */
    private fun createFlow(name: String, moveUp: Boolean = false) {
        compose.onNodeWithContentDescription(s(R.string.release_flow_create)).performClick()
        compose.onNodeWithText(s(R.string.release_flow_name)).performTextInput(name)
        addStep("Q1?", "Yes", "No")
        addStep("Q2?")
        // Index 1 is the second step's move-up button, so Q2 becomes the first step.
        if (moveUp) compose.onAllNodesWithText(s(R.string.button_move_up))[1].performClick()
        tap(s(R.string.common_save))
        // Saving returns to the management list, which must show the new flow's name.
        compose.waitForText(s(R.string.release_flow_management_title))
        compose.waitForText(name)
    }

    private fun menu(flow: String, item: Int) {
        // The flow's options menu is found by a content description equal to the flow's name.
        compose.onNodeWithContentDescription(flow).performClick()
        tap(s(item))
    }

    @Test
    fun aNewFlowWithReorderedStepsIsSavedAndListed() {
        open(R.string.release_flow_button)
        createFlow("Morning", moveUp = true)
        tap("Morning")
        // Steps are listed with their position, so "1. Q2?" confirms the move was saved.
        compose.waitForText("1. Q2?")
        compose.onNodeWithText("2. Q1?").assertExists()
        // The options step's answers are shown joined by " / ".
        compose.onNodeWithText("Yes / No").assertExists()
    }

    @Test
    fun anEditedOrderIsThereAfterReopeningAndTheViewIsReadOnly() {
        open(R.string.release_flow_button)
        createFlow("Evening")
        menu("Evening", R.string.release_flow_edit)
        compose.waitForText("1. Q1?")
        // Moves the first step down, so reopening the editor shows Q2 first.
        compose.onAllNodesWithText(s(R.string.button_move_down))[0].performClick()
        tap(s(R.string.common_save))
        compose.waitForText(s(R.string.release_flow_management_title))
        menu("Evening", R.string.release_flow_edit)
        compose.waitForText("1. Q2?")
        // Cancel leaves the editor without saving, so the view below still shows the saved order.
        compose.onNodeWithContentDescription(s(R.string.button_cancel)).performClick()
        compose.waitForText(s(R.string.release_flow_management_title))
        tap("Evening")
        compose.waitForText(s(R.string.release_flow_detail_title_view))
        compose.waitForText("1. Q2?")
        // The view screen offers no save or add-step controls.
        compose.onNodeWithText(s(R.string.common_save)).assertDoesNotExist()
        compose.onNodeWithText(s(R.string.release_flow_add_step)).assertDoesNotExist()
    }

    @Test
    fun stepsCopiedFromAnotherFlowJoinTheNewFlow() {
        open(R.string.release_flow_button)
        createFlow("Source")
        compose.onNodeWithContentDescription(s(R.string.release_flow_create)).performClick()
        compose.onNodeWithText(s(R.string.release_flow_name)).performTextInput("Copied")
        tap(s(R.string.release_flow_copy_steps))
        compose.waitForText("Source")
        tap("Source")
        tap(s(R.string.release_flow_copy_steps_select_all))
        tap(s(R.string.button_done))
        // "2. Q2?" appearing shows both steps of the source flow were copied.
        compose.waitForText("2. Q2?")
        tap(s(R.string.common_save))
        compose.waitForText("Copied")
    }

    @Test
    fun theDefaultFlowIsTheOneTheReleaseTabStarts() {
        open(R.string.release_flow_button)
        createFlow("Focus")
        menu("Focus", R.string.release_flow_set_default)
        // The default label appears once the flow is set as default.
        compose.waitForText(s(R.string.release_flow_default))
        tap(s(R.string.tab_release))
        compose.waitForText(s(R.string.release_start_button))
        tap(s(R.string.release_start_button))
        // Starting a release opens the new default flow, whose first question is Q1.
        compose.waitForText("Q1?")
    }

    @Test
    fun aFlowIsDuplicatedWithItsStepsAndTheCopyDeleted() {
        open(R.string.release_flow_button)
        // Each list row shows the step-count label followed by ": 2" for these two-step flows.
        val twoSteps = "${s(R.string.release_flow_steps_count)}: 2"
        fun listed() = compose.onAllNodesWithText(twoSteps).fetchSemanticsNodes().size
        createFlow("Alpha")
        // The row count is polled because the list updates asynchronously.
        compose.waitUntil(10_000) { listed() == 1 }
        menu("Alpha", R.string.release_flow_duplicate)
        // The copy's name is the original name, a space, then the duplicate suffix.
        val copy = "Alpha " + s(R.string.release_flow_duplicate_suffix)
        compose.waitForText(copy)
        // The duplicate keeps both steps, so two rows show the two-step label.
        compose.waitUntil(10_000) { listed() == 2 }
        menu(copy, R.string.release_flow_delete)
        // Confirms the delete in the dialog; the original flow must remain.
        tap(s(R.string.button_delete))
        compose.waitUntilGone(copy)
        compose.onNodeWithText("Alpha").assertExists()
    }

    @Test
    fun theStepDialogRefusesAnEmptyQuestionAndASingleOption() {
        open(R.string.release_flow_button)
        compose.onNodeWithContentDescription(s(R.string.release_flow_create)).performClick()
        tap(s(R.string.release_flow_add_step))
        // Save is disabled while the question is empty.
        compose.onAllNodesWithText("Save").onLast().assertIsNotEnabled()
        compose.onNodeWithText(s(R.string.step_editor_question_hint)).performTextInput("Q1?")
        compose.onAllNodesWithText(s(R.string.step_editor_option_placeholder))[0].performTextInput("Yes")
        // A single option passes the enabled check, but saving shows the insufficient-options
        // error.
        compose.onAllNodesWithText("Save").onLast().performClick()
        compose.waitForText(s(R.string.step_editor_error_insufficient_options))
    }

    @Test
    fun resettingTheDefaultConfigurationRestoresTheCompletionPage() {
        // Goes to settings, then to the default release configuration.
        open(R.string.settings_title, R.string.default_release_config)
        val completion = s(R.string.default_release_config_show_completion)
        compose.waitForText(completion)
        tap(completion)
        compose.onNodeWithText(completion).assertIsOff()
        compose.onNodeWithText(s(R.string.default_release_config_show_release_toast)).assertIsOn()
        // The reset text matches several nodes, and the first is tapped to open the confirmation.
        compose.onAllNodesWithText(s(R.string.default_release_config_reset))[0].performClick()
        tap(s(R.string.button_confirm_reset))
        compose.onNodeWithText(completion).assertIsOn()
        // After the reset, the release toast switch is no longer shown.
        compose.onNodeWithText(s(R.string.default_release_config_show_release_toast)).assertDoesNotExist()
        // The system default flow is named again once the configuration is reset.
        compose.onNodeWithText(s(R.string.release_flow_system_default), substring = true).assertExists()
    }
}
