/*
 * Persists one DefaultReleaseConfig as Gson JSON in private SharedPreferences and mirrors it in an
 * in-memory StateFlow seeded at construction. Every setter copies the cached value with changed
 * fields and routes it through saveConfig, which writes preferences, updates the StateFlow and
 * emits a change event. The suspend methods also call StepTemplateRepository so the default flow
 * ID points at an existing template.
 */
package com.velmetra.assistant.data.repository

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.velmetra.assistant.domain.model.DefaultReleaseConfig
import com.velmetra.assistant.domain.model.NegativeOptionBehavior
import com.velmetra.assistant.utils.AppLogger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class DefaultReleaseConfigRepository(
    private val context: Context,
    private val gson: Gson
) {
    
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    
    /**
     * Must stay declared after prefs, since property initializers run in declaration order and
     * loadConfig reads prefs.
     */
    private val _configFlow = MutableStateFlow(loadConfig())

    // 配置变更事件，每次保存配置时发出
    private val _configChangeEvent = MutableSharedFlow<DefaultReleaseConfig>(extraBufferCapacity = 1)
    /**
     * Unlike observeConfig, this fires on every save even when the new config equals the old one,
     * because a StateFlow skips equal values; there is no replay, so late collectors see only
     * later saves, and the one-slot buffer lets the non-suspending tryEmit hand off an event
     * without waiting.
     */
    val configChangeEvent: SharedFlow<DefaultReleaseConfig> = _configChangeEvent.asSharedFlow()

    companion object {
        private const val KEY_CONFIG = "config"
        private const val KEY_VERSION = "version"
        private const val CURRENT_VERSION = 1
        private const val PREFS_NAME = "default_release_config"
        private const val TAG = "DefaultReleaseConfigRepository"
    }
    
    /**
     * 加载配置
     */
    fun loadConfig(): DefaultReleaseConfig {
        // A missing key and any read or parse error both fall back to a fresh
        // DefaultReleaseConfig, which is returned but not written back.
        return try {
            val configJson = prefs.getString(KEY_CONFIG, null)
            if (configJson != null) {
                val config = gson.fromJson(configJson, DefaultReleaseConfig::class.java)
                AppLogger.i(TAG, "✅ 配置加载成功: ${config.defaultFlowName}")
                config
            } else {
                // 首次使用，返回默认配置
                AppLogger.w(TAG, "⚠️ 配置不存在，使用默认配置")
                DefaultReleaseConfig()
            }
        } catch (e: Exception) {
            // 加载失败，返回默认配置
            AppLogger.e(TAG, "❌ 配置加载失败: ${e.message}", e)
            DefaultReleaseConfig()
        }
    }
    
    /**
     * 保存配置
     */
    fun saveConfig(config: DefaultReleaseConfig) {
        try {
            val configJson = gson.toJson(config)
            // apply() writes to disk asynchronously while the flow and event below update
            // immediately; an exception while serializing or editing skips those updates and is
            // only logged.
            prefs.edit()
                .putString(KEY_CONFIG, configJson)
                .putInt(KEY_VERSION, CURRENT_VERSION)
                .apply()
            _configFlow.value = config
            // 发出配置变更事件
            _configChangeEvent.tryEmit(config)
            AppLogger.i(TAG, "✅ 配置保存成功: ${config.defaultFlowName}, 完成页=${config.showCompletionPage}")
        } catch (e: Exception) {
            AppLogger.e(TAG, "❌ 配置保存失败: ${e.message}", e)
        }
    }
    
    /**
     * 监听配置变化
     */
    fun observeConfig(): Flow<DefaultReleaseConfig> = _configFlow.asStateFlow()
    
    /**
     * 获取当前配置（同步）
     */
    fun getCurrentConfig(): DefaultReleaseConfig = _configFlow.value
    
    /**
     * 设置默认流程
     */
    fun setDefaultFlow(flowId: String?, flowName: String?) {
        // Read-modify-write against the cached value, so all other fields keep whatever the last
        // save set.
        val currentConfig = getCurrentConfig()
        saveConfig(currentConfig.copy(
            defaultFlowId = flowId,
            defaultFlowName = flowName
        ))
    }

    /**
     * 设置默认流程并同步更新模板仓库中的默认模板
     */
    suspend fun setDefaultFlowWithSync(
        flowId: String?,
        flowName: String?,
        templateRepository: StepTemplateRepository
    ) {
        // 1. 持久化 DefaultReleaseConfig
        setDefaultFlow(flowId, flowName)
        
        // 2. 同步更新默认模板
        if (flowId != null) {
            // Runs only after the config is saved; a null flowId clears the config's flow but
            // leaves the template repository's default untouched.
            templateRepository.setDefaultTemplateInternal(flowId)
        }
        AppLogger.i(TAG, "✅ 设置默认流程并同步: $flowName")
    }
    
    /**
     * 设置负面选项行为
     */
    fun setNegativeOptionBehavior(behavior: NegativeOptionBehavior, index: Int = 0) {
        val currentConfig = getCurrentConfig()
        // Omitting index resets negativeJumpToStep to 0 rather than keeping the stored step.
        saveConfig(currentConfig.copy(
            negativeOptionBehavior = behavior,
            negativeJumpToStep = index
        ))
    }
    
    /**
     * 设置完成页显示开关
     */
    fun setShowCompletionPage(enabled: Boolean) {
        val currentConfig = getCurrentConfig()
        saveConfig(currentConfig.copy(showCompletionPage = enabled))
    }
    
    /**
     * 设置释放信息 toast 显示开关
     */
    fun setShowReleaseInfoToast(enabled: Boolean) {
        val currentConfig = getCurrentConfig()
        saveConfig(currentConfig.copy(showReleaseInfoToast = enabled))
    }
    
    /**
     * 重置为默认配置
     */
    fun resetToDefault() {
        // Going through saveConfig means observers and the change event see the reset like any
        // other save.
        saveConfig(DefaultReleaseConfig())
        AppLogger.i(TAG, "重置为默认配置")
    }
    
    /**
     * 确保配置中的 defaultFlowId 不为空
     * 如果 defaultFlowId 为空，则使用默认模板并更新配置
     */
    suspend fun ensureValidConfig(templateRepository: StepTemplateRepository): DefaultReleaseConfig {
        // isNullOrEmpty treats an empty ID like null, so an empty string also triggers the repair
        // below.
        val currentConfig = getCurrentConfig()
        
        // 如果 defaultFlowId 不为空，直接返回
        if (!currentConfig.defaultFlowId.isNullOrEmpty()) {
            return currentConfig
        }
        
        AppLogger.w(TAG, "⚠️ 默认配置的 defaultFlowId 为空，尝试修复")
        
        // 查找默认模板
        val defaultTemplate = templateRepository.getDefaultTemplate()
        // Example: the stored defaultFlowId is empty and the repository has a default template;
        // its id and name replace both flow fields, are saved, and that copy is returned.
        if (defaultTemplate != null) {
            val updatedConfig = currentConfig.copy(
                defaultFlowId = defaultTemplate.id,
                defaultFlowName = defaultTemplate.name
            )
            saveConfig(updatedConfig)
            AppLogger.i(TAG, "✅ 修复默认配置: 使用默认模板 ${defaultTemplate.name}")
            return updatedConfig
        }
        
        // 如果没有默认模板，尝试确保系统模板存在
        AppLogger.w(TAG, "⚠️ 没有可用模板，确保系统模板存在")
        // Reached only when no default template was found; the lookup is then repeated once.
        templateRepository.ensureSystemTemplateExists()

        // 再次尝试获取默认模板
        val systemTemplate = templateRepository.getDefaultTemplate()
        if (systemTemplate != null) {
            val updatedConfig = currentConfig.copy(
                defaultFlowId = systemTemplate.id,
                defaultFlowName = systemTemplate.name
            )
            saveConfig(updatedConfig)
            AppLogger.i(TAG, "✅ 修复默认配置: 创建并使用默认模板")
            return updatedConfig
        }

        // 如果仍然没有模板，返回原配置
        AppLogger.e(TAG, "❌ 无法创建默认模板，配置可能无效")
        // Nothing is saved here, so the missing defaultFlowId stays and the next call repeats the
        // repair attempt.
        return currentConfig
    }
}
