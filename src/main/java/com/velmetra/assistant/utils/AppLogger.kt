/*
 * Offers level-named entry points (d, i, w, e) that take a tag and a message, with an optional
 * throwable on w and e. ReleasePractice forwards each call to these with the fixed tag
 * "ReleasePractice", so callers in that area pass only the message.
 */
package com.velmetra.assistant.utils

/**
 * 应用日志工具类
 */
object AppLogger {
    
    fun d(tag: String, message: String) {
    }
    
    fun i(tag: String, message: String) {
    }
    
    fun w(tag: String, message: String) {
    }
    
    fun w(tag: String, message: String, throwable: Throwable?) {
    }
    
    fun e(tag: String, message: String, throwable: Throwable? = null) {
    }
    
    /**
     * 释放练习相关日志
     */
    object ReleasePractice {
        fun d(message: String) = AppLogger.d("ReleasePractice", message)
        fun i(message: String) = AppLogger.i("ReleasePractice", message)
        fun w(message: String) = AppLogger.w("ReleasePractice", message)
        fun e(message: String, throwable: Throwable? = null) = AppLogger.e("ReleasePractice", message, throwable)
    }
}
