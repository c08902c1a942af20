/*
 * A singleton string callback that accepts any value and discards it.
 */
package com.velmetra.assistant.ui.components

/**
 * 空操作字符串处理 Lambda
 */
object NoOpStringHandler {
    operator fun invoke(value: String) {
        // 不做任何处理
    }
}
