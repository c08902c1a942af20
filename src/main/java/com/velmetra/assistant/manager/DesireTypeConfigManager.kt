/*
 * Holds one shared manager that reads a single boolean from the "desire_type_config" preferences
 * and uses it to decide which desire types are offered. The flag is read once into a StateFlow
 * when the instance is built, defaulting to false if it was never stored. getAvailableDesireTypes
 * checks the flow's current value on every call. Collectors of includeOnenessAndSeparation
 * therefore track the same state the list is built from.
 */
package com.velmetra.assistant.manager

import android.content.Context
import android.content.SharedPreferences

import com.velmetra.assistant.models.DesireType
import com.velmetra.assistant.utils.AppLogger

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 欲望类型配置管理器
 * 管理欲望类型的显示配置
 */
class DesireTypeConfigManager private constructor(context: Context) {

    companion object {
        @Volatile
        private var INSTANCE: DesireTypeConfigManager? = null

        fun getInstance(context: Context): DesireTypeConfigManager {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside synchronized stops two racing threads from each building
            // one.
            return INSTANCE ?: synchronized(this) {
                // Only the application context is kept, so the long-lived instance does not hold
                // on to whichever Activity or Service called first.
                INSTANCE ?: DesireTypeConfigManager(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("desire_type_config", Context.MODE_PRIVATE)

    // 是否包含 ONENESS 和 SEPARATION 类型
    private val _includeOnenessAndSeparation = MutableStateFlow(
        sharedPreferences.getBoolean("includeOnenessAndSeparation", false)
    )
    val includeOnenessAndSeparation: StateFlow<Boolean> = _includeOnenessAndSeparation.asStateFlow()

    init {
        AppLogger.i("DesireTypeConfigManager", "📋 初始化完成，includeOnenessAndSeparation: ${_includeOnenessAndSeparation.value}")
    }

    /**
     * 获取可用的欲望类型列表
     */
    fun getAvailableDesireTypes(): List<DesireType> {
        val basicTypes = mutableListOf<DesireType>(
            DesireType.CONTROL,
            DesireType.APPROVAL,
            DesireType.SECURITY
        )
        // With the flag off the list has three entries. With it on, ONENESS and SEPARATION are
        // appended after the three basic types, giving five. A new mutable list is built on each
        // call.
        if (_includeOnenessAndSeparation.value) {
            basicTypes.add(DesireType.ONENESS)
            basicTypes.add(DesireType.SEPARATION)
        }
        AppLogger.d("DesireTypeConfigManager", "📋 可用欲望类型: ${basicTypes.map { it.name }}")
        return basicTypes
    }

}
