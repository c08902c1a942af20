/*
 * Captures one template and, when invoked, logs its name and ID, then passes only the ID string to
 * the selection callback.
 */
package com.velmetra.assistant.ui.components

import com.velmetra.assistant.utils.AppLogger

/**
 * 模板选择操作 Lambda
 */
class TemplateSelectAction(
    private val template: TemplateItem,          // 模板对象（数据流入）
    private val onTemplateSelected: (String) -> Unit // 模板选择回调（数据流入）
) {
    operator fun invoke() {
        AppLogger.d("ReleaseSettingsScreen", "选择模板: ${template.name} (ID: ${template.id})")
        onTemplateSelected.invoke(template.id)
    }
}
