package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.StepTemplate

/** Maps a list index to the content type of the template at that position. */
internal class FlowListItemContentType(
  private val contentType: (StepTemplate) -> Any?,
  private val items: List<StepTemplate>,
) : (Int) -> Any? {
  /**
   * Index must lie within items, or the list lookup throws here.
   */
  override fun invoke(index: Int): Any?  = contentType(items[index])
}
