package com.velmetra.assistant.ui.screens

/**
 * 内容类型选择器返回空，表示不需要额外区分条目类型。
 */
internal val NullContentTypeSelector: (Any?) -> Any? = { null }
