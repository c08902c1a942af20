/*
 * Routes application errors to a log level chosen by error type, and publishes the ones meant for
 * the user in a single globalError StateFlow that stays set until clearGlobalError.
 * handleException converts a Throwable with SedonaAppError.fromException and then follows the same
 * path. The top-level safeExecute helpers run a suspending block and send any non-cancellation
 * exception through handleError before calling the optional callback. They also rethrow
 * CancellationException so that coroutine cancellation still propagates.
 */
package com.velmetra.assistant.utils

import com.velmetra.assistant.models.SedonaAppError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 统一错误处理和日志管理
 */
object ErrorHandler {
    
    private const val TAG = "SedonaApp"
    
    /**
     * Holds only the most recent user-facing error; a newer one replaces it, and a StateFlow does
     * not emit again for an equal value.
     */
    private val _globalError = MutableStateFlow<SedonaAppError?>(null)
    val globalError: StateFlow<SedonaAppError?> = _globalError.asStateFlow()
    
    /**
     * 处理错误并记录日志
     */
    fun handleError(
        error: SedonaAppError,
        logError: Boolean = true,
        showToUser: Boolean = true
    ) {
        if (logError) {
            // This call takes a SedonaAppError, so it resolves to the private overload below, not
            // the public logError(String).
            logError(error)
        }
        
        if (showToUser) {
            _globalError.value = error
        }
    }
    
    /**
     * 处理异常并转换为应用错误
     */
    fun handleException(
        exception: Throwable,
        logError: Boolean = true,
        showToUser: Boolean = true
    ) {
        val error = SedonaAppError.fromException(exception)
        handleError(error, logError, showToUser)
    }
    
    /**
     * 清除全局错误
     */
    fun clearGlobalError() {
        _globalError.value = null
    }
    
    /**
     * 记录错误日志
     */
    private fun logError(error: SedonaAppError) {
        // For example, an error with a cause produces the message line, then "Cause:" with the
        // cause's message, then its full stack trace; without a cause only the first line is
        // built.
        val logMessage = buildString {
            append("Error: ${error.message}")
            error.cause?.let { cause ->
                append("\nCause: ${cause.message}")
                append("\nStackTrace: ${cause.stackTraceToString()}")
            }
        }
        
        // Data, database and unknown errors are logged at error level, while invalid input,
        // network and audio playback errors are logged as warnings; every branch passes the cause
        // along as well.
        when (error) {
            is SedonaAppError.DataLoadFailed,
            is SedonaAppError.DataSaveFailed,
            is SedonaAppError.DatabaseError -> AppLogger.e(TAG, logMessage, error.cause)
            is SedonaAppError.InvalidInput -> AppLogger.w(TAG, logMessage, error.cause)
            is SedonaAppError.NetworkError,
            is SedonaAppError.AudioPlaybackFailed -> AppLogger.w(TAG, logMessage, error.cause)
            is SedonaAppError.Unknown -> AppLogger.e(TAG, logMessage, error.cause)
        }
    }
    
    /**
     * 记录调试信息
     */
    fun logDebug(message: String) {
        AppLogger.d(TAG, message)
    }
    
    /**
     * 记录信息
     */
    fun logInfo(message: String) {
        AppLogger.i(TAG, message)
    }
    
    /**
     * 记录警告
     */
    fun logWarning(message: String) {
        AppLogger.w(TAG, message)
    }
    
    /**
     * 记录错误
     */
    fun logError(message: String) {
        AppLogger.e(TAG, message)
    }
}

/**
 * Returns null on failure, which cannot be told apart from a block that returns null itself. The
 * error is published to globalError before onError runs, and onError is noinline because it is a
 * nullable lambda passed as a value.
 */
suspend inline fun <T> safeExecute(
    noinline onError: ((SedonaAppError) -> Unit)? = null,
    block: suspend () -> T
): T? {
    return try {
        block()
    } catch (e: CancellationException) {
        // Cancellation is rethrown before the general Exception branch, so it is never reported as
        // an error.
        throw e
    } catch (e: Exception) {
        val error = SedonaAppError.fromException(e)
        ErrorHandler.handleError(error)
        onError?.invoke(error)
        null
    }
}

/**
 * Behaves like safeExecute but returns defaultValue after reporting the error, which gives a
 * non-null return type when T is non-null.
 */
suspend inline fun <T> safeExecuteWithDefault(
    defaultValue: T,
    noinline onError: ((SedonaAppError) -> Unit)? = null,
    block: suspend () -> T
): T {
    return try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val error = SedonaAppError.fromException(e)
        ErrorHandler.handleError(error)
        onError?.invoke(error)
        defaultValue
    }
}
