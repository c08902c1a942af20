/*
 * A shared String callback that ignores the text it receives.
 */
package com.velmetra.assistant.ui.screens

internal object GoalInputScreenTextCallback : (String) -> Unit {
    override fun invoke(text: String) {
        // 空实现
    }
}
