/*
 * Holds the plus icon that the top bar's create button draws as its content.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R

/**
 * Its content description gives the icon-only button its spoken name.
 */
internal val ReleaseFlowManagementCreateIconLambda: @Composable (() -> Unit) = {
    Icon(Icons.Default.Add, contentDescription = stringResource(R.string.release_flow_create))
}
