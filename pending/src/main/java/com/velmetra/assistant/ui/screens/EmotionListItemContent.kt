package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.velmetra.assistant.domain.model.EmotionItem
import spacing.Spacers

private class EmotionListItemContent(
    private val items: List<EmotionItem>,
    private val emotions: List<EmotionItem>,
    private val onEdit: (EmotionItem) -> Unit,
    private val onDelete: (EmotionItem) -> Unit,
    private val onMoveUp: (Int) -> Unit,
    private val onMoveDown: (Int) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Mark which parameters changed since the last composition.
        var dirty = changed
        // Unless the caller already reports them, record whether scope (bits 0xe) and index (bits
        // 0x70) changed.
        if ((changed and 0xe) == 0) dirty = changed or (if (composer.changed(scope)) 4 else 2)
        if ((changed and 0x70) == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)
        // Skip the body only when neither input changed and the composer permits skipping.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(-1091073711, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:183)")
            // The index comes from the lazy list, so it must be in range for items.
            val item = this.items[index]
            val itemDirty = (dirty and 0x70) or (dirty and 0xe)
            // Row 0 cannot move up and the last row cannot move down, so those buttons are
            // disabled.
            val canMoveUp = index > 0
            val canMoveDown = index < this.emotions.size - 1

            // Each handler is remembered in its own group and rebuilt only when its callback or
            // captured item changes, so unchanged rows keep the same lambda instances.
            composer.startReplaceableGroup(-1081675050)
            val editChanged = composer.changedInstance(this.onEdit) or composer.changed(item)
            var editClick = composer.rememberedValue()
            if (editChanged || editClick === Composer.Empty) {
                editClick = { this.onEdit(item) }
                composer.updateRememberedValue(editClick)
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(-1081675005)
            val deleteChanged = composer.changedInstance(this.onDelete) or composer.changed(item)
            var deleteClick = composer.rememberedValue()
            if (deleteChanged || deleteClick === Composer.Empty) {
                deleteClick = { this.onDelete(item) }
                composer.updateRememberedValue(deleteClick)
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(-1081674958)
            // The index is captured, so a row that shifts position needs a fresh lambda.
            val moveUpChanged = composer.changedInstance(this.onMoveUp) or composer.changed(index)
            var moveUpClick = composer.rememberedValue()
            if (moveUpChanged || moveUpClick === Composer.Empty) {
                moveUpClick = { this.onMoveUp(index) }
                composer.updateRememberedValue(moveUpClick)
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(-1081674908)
            val moveDownChanged = composer.changedInstance(this.onMoveDown) or composer.changed(index)
            var moveDownClick = composer.rememberedValue()
            if (moveDownChanged || moveDownClick === Composer.Empty) {
                moveDownClick = { this.onMoveDown(index) }
                composer.updateRememberedValue(moveDownClick)
            }
            composer.endReplaceableGroup()

            @Suppress("UNCHECKED_CAST")
            EmotionListItem(
                item = item,
                index = index,
                canMoveUp = canMoveUp,
                canMoveDown = canMoveDown,
                onEdit = editClick as () -> Unit,
                onDelete = deleteClick as () -> Unit,
                onMoveUp = moveUpClick as () -> Unit,
                onMoveDown = moveDownClick as () -> Unit,
                composer,
                ((itemDirty shr 6) and 0xe) or (itemDirty and 0x70),
            )
            // A spacer goes between rows only; none is drawn after the last one.
            if (index < this.emotions.size - 1) Spacers.verticalSpacer(4, Modifier, composer, 6)
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
