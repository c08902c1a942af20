package com.velmetra.assistant.data.entity

/**
 * 释放问题答案数据类
 */
data class ReleaseAnswers(
    val canWelcome: Boolean,
    val canLet: Boolean,
    val willLet: Boolean,
    val whenWillLet: String
)
