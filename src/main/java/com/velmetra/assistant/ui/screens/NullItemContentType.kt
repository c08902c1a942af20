package com.velmetra.assistant.ui.screens

/**
 * A content type function that returns null for every item.
 */
object NullItemContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
