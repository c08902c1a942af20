/*
 * Wraps any failure in one sealed error with seven subclasses that name the failing area, so
 * callers can branch with an exhaustive when and show message directly.
 */
package com.velmetra.assistant.models

import android.database.SQLException
import java.io.IOException

/**
 * 应用统一错误类型
 * message is already the text meant for the user; cause keeps the original exception for the log.
 */
sealed class SedonaAppError(
    override val message: String,
    override val cause: Throwable? = null
) : Exception(message, cause) {
    class DataLoadFailed(message: String, cause: Throwable? = null) : SedonaAppError(message, cause)
    class DataSaveFailed(message: String, cause: Throwable? = null) : SedonaAppError(message, cause)
    class DatabaseError(message: String, cause: Throwable? = null) : SedonaAppError(message, cause)
    class InvalidInput(message: String, cause: Throwable? = null) : SedonaAppError(message, cause)
    class NetworkError(message: String, cause: Throwable? = null) : SedonaAppError(message, cause)
    class AudioPlaybackFailed(message: String, cause: Throwable? = null) : SedonaAppError(message, cause)
    class Unknown(message: String, cause: Throwable? = null) : SedonaAppError(message, cause)

    /**
     * Returns message unchanged; there is no separate user text.
     */
    val userMessage: String get() = message

    companion object {
        fun fromException(exception: Throwable): SedonaAppError {
            // An exception without a message falls back to its class's simple name, so an
            // IOException with a null message becomes NetworkError("IOException").
            val message = exception.message ?: exception::class.java.simpleName
            // The checks run in order. An existing SedonaAppError is returned as is rather than
            // wrapped again, and subclasses match their parent type, so a NumberFormatException
            // becomes InvalidInput.
            return when (exception) {
                is SedonaAppError -> exception
                is SQLException -> DatabaseError(message, exception)
                is IOException -> NetworkError(message, exception)
                is IllegalArgumentException -> InvalidInput(message, exception)
                else -> Unknown(message, exception)
            }
        }
    }
}
