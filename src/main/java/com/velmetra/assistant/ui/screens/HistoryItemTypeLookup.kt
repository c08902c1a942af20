/*
 * Turns a per-record content-type function into an index-based one by applying it to the record in
 * items at that index.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.models.ReleaseHistory

/**
 * 将索引映射到内容类型的查找器。
 */
internal class HistoryItemTypeLookup(
    private val contentType: (ReleaseHistory) -> Any?,
    private val items: List<ReleaseHistory>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
