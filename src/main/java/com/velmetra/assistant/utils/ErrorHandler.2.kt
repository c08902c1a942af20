package com.velmetra.assistant.utils

import com.velmetra.assistant.models.SedonaAppError

/**
 * Any Exception is reported to ErrorHandler before onError runs, then becomes null. A null result
 * can also come from block itself.
 */
suspend inline fun <T> safeExecute(
    onError: ((SedonaAppError) -> Unit)? = null,
    block: suspend () -> T
): T? {
    return try {
        block()
    } catch (e: Exception) {
        val error = SedonaAppError.fromException(e)
        ErrorHandler.handleError(error)
        onError?.invoke(error)
        null
    }
}

/**
 * Same as safeExecute, but failure yields defaultValue.
 */
suspend inline fun <T> safeExecuteWithDefault(
    defaultValue: T,
    onError: ((SedonaAppError) -> Unit)? = null,
    block: suspend () -> T
): T {
    return try {
        block()
    } catch (e: Exception) {
        val error = SedonaAppError.fromException(e)
        ErrorHandler.handleError(error)
        onError?.invoke(error)
        defaultValue
    }
}
