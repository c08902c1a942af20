/*
 * Turns a per-record key function into an index-based one by applying it to the record in items at
 * that index.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.models.ReleaseHistory

/**
 * 根据索引从列表中取出对应历史记录的 key，作为懒加载列表的稳定 key。
 */
internal class HistoryItemKeyLookup(
    private val key: (ReleaseHistory) -> String,
    private val items: List<ReleaseHistory>
) : (Int) -> String {
    override fun invoke(index: Int): String = key(items[index])
}
