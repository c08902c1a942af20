package com.velmetra.assistant.ui.screens

/**
 * Maps a list index to the content type of the item at that index.
 */
class ItemContentLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType.invoke(items.get(index))
}
