/*
 * Wraps an outcome as success with data, an error holding a SedonaAppError, or loading; getOrNull
 * and errorOrNull return null for every other case.
 */
package com.velmetra.assistant.models

/**
 * 统一结果类型
 */
sealed class AppResult<out T> {
    data class Success<T>(val data: T) : AppResult<T>()
    data class Error(val error: SedonaAppError) : AppResult<Nothing>()
    data object Loading : AppResult<Nothing>()

    fun isSuccess(): Boolean = this is Success
    fun isError(): Boolean = this is Error
    fun isLoading(): Boolean = this is Loading

    fun getOrNull(): T? = when (this) {
        is Success -> data
        else -> null
    }

    fun errorOrNull(): SedonaAppError? = when (this) {
        is Error -> error
        else -> null
    }
}
