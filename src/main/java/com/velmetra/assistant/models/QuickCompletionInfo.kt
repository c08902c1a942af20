package com.velmetra.assistant.models

import androidx.compose.runtime.internal.StabilityInferred

/**
 * 快速完成信息
 * 包含某个目标的释放次数和总释放次数
 */
@StabilityInferred(parameters = 1)
data class QuickCompletionInfo(
    val goalReleaseCount: Int,      // 该目标的释放次数
    val totalReleaseCount: Int,     // 总释放次数
    val showToast: Boolean,         // 是否显示 toast
    val goalName: String            // 目标名称
)
