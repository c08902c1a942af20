/*
 * Holds composable lambdas as vals of one internal object, so each is built once, on the object's
 * first access, and every reader gets that same instance. Entries typed with a RowScope receiver
 * fit Row-content slots such as button bodies, while receiverless ones fit slots like dialog
 * titles and icons. The named entries read their labels through stringResource when they compose,
 * so the text follows the current configuration.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R

// Shared composable lambdas used by ReleaseFlowDetailScreen; row-scoped ones are button contents.
internal object ComposableSingletonsReleaseFlowDetailScreenKt {
    /**
     * The RowScope receiver means this can only go where a Row-scoped content lambda is expected,
     * such as a Button's content parameter.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {}
    internal val lambda_2: @Composable RowScope.() -> Unit = {}
    internal val lambda_3: @Composable RowScope.() -> Unit = {}
    /**
     * Has no receiver, so it matches plain composable slots like a dialog's title or icon, not Row
     * content.
     */
    internal val lambda_4: @Composable () -> Unit = {}
    internal val lambda_5: @Composable () -> Unit = {}
    internal val lambda_6: @Composable RowScope.() -> Unit = {}
    internal val lambda_7: @Composable RowScope.() -> Unit = {}
    internal val lambda_8: @Composable () -> Unit = {}
    internal val lambda_9: @Composable () -> Unit = {}
    internal val lambda_10: @Composable RowScope.() -> Unit = {}
    internal val lambda_11: @Composable RowScope.() -> Unit = {}
    internal val lambda_12: @Composable () -> Unit = {}
    internal val lambda_13: @Composable () -> Unit = {}
    internal val lambda_14: @Composable () -> Unit = {}
    internal val lambda_15: @Composable () -> Unit = {}
    internal val lambda_16: @Composable RowScope.() -> Unit = {}
    internal val lambda_17: @Composable RowScope.() -> Unit = {}
    internal val lambda_18: @Composable RowScope.() -> Unit = {}
    internal val lambda_19: @Composable RowScope.() -> Unit = {}
    internal val lambda_20: @Composable RowScope.() -> Unit = {}
    // Title, close icon and save label of the edit-step dialog.
    internal val stepEditorTitle: @Composable () -> Unit = { Text(stringResource(R.string.step_editor_title_edit)) }
    /**
     * The icon's content description comes from button_cancel, so accessibility services announce
     * this close icon as the cancel action.
     */
    internal val stepEditorCloseIcon: @Composable () -> Unit = { Icon(Icons.Default.Close, stringResource(R.string.button_cancel)) }
    /**
     * Copies only the reference of releaseFlowDetailSaveButtonLambda, read when this object
     * initializes, so both names hand out one lambda instance.
     */
    internal val stepEditorSaveButton: @Composable RowScope.() -> Unit = releaseFlowDetailSaveButtonLambda
    internal val lambda_24: @Composable () -> Unit = {}
    internal val lambda_25: @Composable () -> Unit = {}
    internal val lambda_26: @Composable () -> Unit = {}
    internal val lambda_27: @Composable () -> Unit = {}
    internal val lambda_28: @Composable () -> Unit = {}
    internal val lambda_29: @Composable () -> Unit = {}
    internal val lambda_30: @Composable () -> Unit = {}
    internal val lambda_31: @Composable RowScope.() -> Unit = {}
    internal val lambda_32: @Composable RowScope.() -> Unit = {}
    internal val lambda_33: @Composable () -> Unit = {}
    internal val lambda_34: @Composable () -> Unit = {}
    internal val lambda_35: @Composable () -> Unit = {}
    internal val lambda_36: @Composable RowScope.() -> Unit = {}
    internal val lambda_37: @Composable () -> Unit = {}
    internal val lambda_38: @Composable () -> Unit = {}
    internal val lambda_39: @Composable () -> Unit = {}
    internal val lambda_40: @Composable () -> Unit = {}
    internal val lambda_41: @Composable () -> Unit = {}
    /**
     * Shares the RowScope content type of validationErrorOkButton, so the two are interchangeable
     * for the same confirm-button parameter.
     */
    internal val lambda_42: @Composable RowScope.() -> Unit = {}
    // OK label that closes the step dialog's validation message.
    internal val validationErrorOkButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.button_ok)) }
    /**
     * The other bodies are empty, so any slot given one of them shows nothing.
     */
    internal val lambda_44: @Composable () -> Unit = {}
}
