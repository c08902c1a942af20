/*
 * Supplies a red, localized delete label for a button's content.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R

/**
 * Its RowScope receiver matches a Material button's content slot.
 */
internal val ReleaseFlowManagementDeleteConfirmLambda: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.button_delete), color = Color.Red)
}
