package com.velmetra.assistant.ui.screens

/** Content type function for the flow list: no content type is used. */
internal object FlowListNoContentType : (Any?) -> Nothing? {
  /**
   * Returns null for every item, so all rows share one content type.
   */
  override fun invoke(p1: Any?): Nothing?  = null
}
