/*
 * Binds one fixed NegativeOptionBehavior to a change callback, so a no-argument click handler
 * reports that same choice every time it is invoked.
 */
package com.velmetra.assistant.ui.components

import com.velmetra.assistant.domain.model.NegativeOptionBehavior

/**
 * 否定行为选择操作 Lambda
 */
class NegativeBehaviorAction(
    private val onNegativeOptionBehaviorChanged: (NegativeOptionBehavior) -> Unit, // 否定行为变更回调（数据流入）
    private val behavior: NegativeOptionBehavior // 选中的否定行为（数据流入）
) {
    operator fun invoke() {
        onNegativeOptionBehaviorChanged.invoke(behavior)
    }
}
