/*
 * Composable action for use inside a Row that shows an edit icon button only while the entry state
 * is loaded, and passes the fixed entry id to onEdit when tapped; reading the entry state lets the
 * button appear once loading sets it.
 */
package com.velmetra.assistant.ui.harvest

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.velmetra.assistant.data.model.HarvestEntryData

class EditActionContent(
    private val onEdit: (String) -> Unit,
    private val entryId: String,
    private val entry: MutableState<HarvestEntryData?>
) {
    @Composable
    operator fun RowScope.invoke() {
        // The edit action is only offered once the entry has been loaded.
        if (entry.component1() != null) {
            // Keying remember on onEdit and entryId keeps one click lambda across recompositions
            // until either changes, so IconButton gets a stable onClick.
            val onClickEdit = remember(onEdit, entryId) { { onEdit(entryId) } }
            IconButton(onClick = onClickEdit) {
                Icon(Icons.Default.Edit, contentDescription = null)
            }
        }
    }
}
