package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.StepTemplate

/** Maps a list index to the key of the template at that position. */
internal class FlowListItemKey(
  private val key: (StepTemplate) -> Any,
  private val items: List<StepTemplate>,
) : (Int) -> Any {
  /**
   * Index must lie within items, or the list lookup throws.
   */
  override fun invoke(index: Int): Any  = key(items[index])
}
