/*
 * Shows the editor's heading at 17sp, choosing the edit-title string resource when an existing
 * entry is being edited and the add-title one otherwise.
 */
package com.velmetra.assistant.ui.harvest

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R

@Composable
internal fun HarvestEditorTitle(isEditing: Boolean) {
    Text(
        text = if (isEditing) {
            stringResource(R.string.harvest_editor_edit_title)
        } else {
            stringResource(R.string.harvest_editor_add_title)
        },
        fontSize = 17.sp
    )
}
