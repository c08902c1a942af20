/*
 * Gives every feature pair the same null content type, whatever the pair holds.
 */
package com.velmetra.assistant.ui.screens

public object FeaturesItemsContentType : Function1<Pair<String, String>, Nothing?> {
  public override operator fun invoke(item: Pair<String, String>): Nothing? = null
}
