package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.StepTemplate

/** Key function for the flow list: each template is keyed by its id. */
internal object FlowListViewKey : (StepTemplate) -> Any {
  /**
   * Ids must be unique across the list, since lazy lists reject duplicate keys.
   */
  override fun invoke(it: StepTemplate): Any  = it.id
}
