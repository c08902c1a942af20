package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.velmetra.assistant.models.EmotionConfig
import com.velmetra.assistant.models.EmotionConfigSortMode
import com.velmetra.assistant.viewmodel.EmotionConfigViewModel

/**
 * Row content for the emotions LazyColumn. Each row's move actions capture its zero-based index in
 * the list read below.
 */
internal class EmotionConfigListContent(private val emotions: State<List<EmotionConfig>>, private val editingEmotion: MutableState<EmotionConfig?>, private val sortMode: State<EmotionConfigSortMode>, private val viewModel: EmotionConfigViewModel) : Function1<LazyListScope, Unit> {
  override fun invoke(`$this$LazyColumn`: LazyListScope) {
    // Read once so the count, keys and content types all describe the same list.
    val emotionsList = emotions.value
    // A null key makes Compose key items by position.
    `$this$LazyColumn`.items(count = emotionsList.size, key = if (EmotionConfigKeyFunction != null) ItemKeyLambda(EmotionConfigKeyFunction, emotionsList) else null, contentType = ItemContentTypeLambda(emotionsList), itemContent = { index ->
          val emotion = emotionsList[index]
          val sortMode = sortMode.value
          val position = index + 1
          val isFirst = index == 0
          val isLast = index == emotions.value.size - 1
          EmotionConfigListItem(emotion = emotion, sortMode = sortMode, index = position, isFirst = isFirst, isLast = isLast, onEditClick = remember(editingEmotion, emotion) {
            // Keyed on the state holder and the emotion, so the action is reused until the row's
            // emotion changes.
            EmotionEditAction(toEdit = emotion, editingEmotion = editingEmotion)
          }, onToggleVisibility = ToggleEmotionAction(viewModel = viewModel, emotion = emotion), onMoveUp = MoveEmotionUpAction(viewModel = viewModel, index = index), onMoveDown = MoveEmotionDownAction(viewModel = viewModel, index = index))
      })
  }
}
