package com.velmetra.assistant.domain.model

import java.util.UUID

/**
 * 引导式释放流程的一个步骤
 */
data class GuidedReleaseStep(
    val id: String = UUID.randomUUID().toString(),
    val questionText: String,            // 问题文本
    val answerType: GuidedAnswerType,     // 回答类型
    val options: List<GuidedStepOption> = emptyList(), // 选项列表
    val customOrder: Int,                 // 自定义排序
    val isSystemStep: Boolean = false,    // 是否为系统步骤
    val systemStepType: GuidedSystemStepType? = null // 系统步骤的具体类型
)
