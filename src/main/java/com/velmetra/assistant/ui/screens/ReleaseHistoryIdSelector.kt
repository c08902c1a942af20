package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.models.ReleaseHistory

/**
 * 读取历史记录的 id，作为列表条目的 key。
 */
internal val ReleaseHistoryIdSelector: (ReleaseHistory) -> String = { it.id }
