/*
 * Exposes a version check as a StateFlow that moves from Idle to Checking and then to UpToDate
 * after a one-second delay, or to Error if an exception is raised. One process-wide instance comes
 * from getInstance. getCurrentVersion reads the installed versionName, and resetCheckState returns
 * the flow to Idle.
 */
package com.velmetra.assistant.utils

import android.content.Context
import android.content.pm.PackageManager
import com.velmetra.assistant.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 应用版本管理器
 * 管理应用版本检查
 */
class AppVersionManager private constructor(private val context: Context) {
    
    private val _checkState = MutableStateFlow<VersionCheckState>(VersionCheckState.Idle)
    val checkState: StateFlow<VersionCheckState> = _checkState.asStateFlow()
    
    companion object {
        // Volatile makes the instance written inside the synchronized block visible to threads
        // that take the lock-free first read in getInstance.
        @Volatile
        private var INSTANCE: AppVersionManager? = null
        
        fun getInstance(context: Context): AppVersionManager {
            return INSTANCE ?: synchronized(this) {
                // The second null check stops two racing callers from each creating an instance,
                // and storing applicationContext keeps the singleton from holding on to an
                // Activity.
                INSTANCE ?: AppVersionManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
    
    /**
     * 检查应用版本
     * @param force 是否强制检查
     */
    suspend fun checkVersion(force: Boolean = false) {
        _checkState.value = VersionCheckState.Checking
        
        try {
            // 模拟版本检查延迟
            delay(1000L)
            
            // 目前模拟检查结果为"已是最新版本"
            _checkState.value = VersionCheckState.UpToDate
            
        } catch (e: CancellationException) {
            // Rethrowing cancellation lets a cancelled caller stop normally, so the flow is not
            // set to Error; it stays at Checking.
            throw e
        } catch (e: Exception) {
            // Falls back to the localized failure string when the exception has no message.
            val errorMessage = e.message ?: context.getString(R.string.version_check_failed)
            _checkState.value = VersionCheckState.Error(errorMessage)
        }
    }
    
    /**
     * 获取当前应用版本
     */
    fun getCurrentVersion(): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                0
            )
            // Both a null versionName and a missing package give "1.0.0", so the method always
            // returns a non-null string.
            packageInfo.versionName ?: "1.0.0"
        } catch (e: PackageManager.NameNotFoundException) {
            "1.0.0"
        }
    }
    
    /**
     * 重置检查状态
     */
    fun resetCheckState() {
        _checkState.value = VersionCheckState.Idle
    }
}
