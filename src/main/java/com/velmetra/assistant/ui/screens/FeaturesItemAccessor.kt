/*
 * Maps a grid index to a content type by applying contentType to the pair stored at that index.
 */
package com.velmetra.assistant.ui.screens

public class FeaturesItemAccessor(
  private val contentType: Function1<Pair<String, String>, Any?>,
  private val items: List<Pair<String, String>>,
) : Function1<Int, Any?> {
  public override operator fun invoke(index: Int): Any? = contentType(
      items[index]
  )
}
