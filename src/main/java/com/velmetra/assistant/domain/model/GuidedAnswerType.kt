package com.velmetra.assistant.domain.model

/**
 * 引导式释放步骤的回答类型
 */
enum class GuidedAnswerType {
    /**
     * GuidedReleaseStep.options defaults to empty, so an OPTIONS step built without options offers
     * no choices.
     */
    OPTIONS,           // 固定选项
    TEXT_INPUT,        // 用户输入文本
    EMOTION_SELECTION, // 情绪选择
    DESIRE_TYPE        // 渴望类型选择
}
