/*
 * Fills a lazy grid with one chip per emotion on the current page, comparing each emotion with the
 * selected state to mark it selected. Tapping a chip selects that emotion and clears the custom
 * text, the reverse of what CustomEmotionChangeHandler does when text is typed.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velmetra.assistant.utils.AppLogger

/**
 * 绘制网格
 */
internal class EmotionGridContent(
    private val currentPageEmotionsState: State<List<String>>,
    private val selectedEmotionState: MutableState<String>,
    private val customEmotionState: MutableState<String>
) : Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        with(scope) {
            val emotions = currentPageEmotionsState.value
            // Keys are built from the emotion text, so the emotions on one page must be distinct
            // for the grid's keys to stay unique.
            items(
                count = emotions.size,
                key = { "emotion_" + emotions[it] },
                contentType = { null }
            ) { index ->
                val emotion = emotions[index]
                AppLogger.d("EmotionSelection", "🎨 渲染EmotionChip (emotion=$emotion, selected=${selectedEmotionState.value == emotion})")
                EmotionChip(
                    emotion = emotion,
                    isSelected = selectedEmotionState.value == emotion,
                    onClick = {
                        AppLogger.d("EmotionSelection", "👆 点击感受选项 (emotion=$emotion)")
                        selectedEmotionState.value = emotion
                        customEmotionState.value = ""
                    }
                )
            }
        }
    }
}
