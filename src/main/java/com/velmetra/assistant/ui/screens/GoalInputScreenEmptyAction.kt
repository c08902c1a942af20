/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.velmetra.assistant.ui.screens

internal object GoalInputScreenEmptyAction : () -> Unit {
    override fun invoke() {
        // 空实现
    }
}
