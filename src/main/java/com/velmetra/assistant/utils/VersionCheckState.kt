/*
 * Closed set of version-check states; only UpdateAvailable carries a version and download URL, and
 * only Error carries a message.
 */
package com.velmetra.assistant.utils

/**
 * 版本检测状态
 */
sealed class VersionCheckState {
    object Idle : VersionCheckState()
    object Checking : VersionCheckState()
    data class UpdateAvailable(val latestVersion: String, val downloadUrl: String) : VersionCheckState()
    object UpToDate : VersionCheckState()
    data class Error(val message: String) : VersionCheckState()
}
