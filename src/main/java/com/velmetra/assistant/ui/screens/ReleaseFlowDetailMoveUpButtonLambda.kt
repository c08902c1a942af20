package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R

/**
 * Content of the Move Up text button.
 */
internal val releaseFlowDetailMoveUpButtonLambda: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Default.ArrowUpward,
        contentDescription = stringResource(R.string.button_move_up),
        modifier = Modifier.size(16.dp)
    )
    Spacer(Modifier.width(4.dp))
    Text(
        stringResource(R.string.button_move_up),
        style = MaterialTheme.typography.labelSmall
    )
}
