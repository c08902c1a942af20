package com.velmetra.assistant.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmetra.assistant.data.repository.EmotionChartRepository
import com.velmetra.assistant.domain.model.EmotionChart
import com.velmetra.assistant.domain.model.EmotionItem
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.utils.LanguageManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 情绪图表 ViewModel
 *
 * emotionItemsByLevel 作为 MutableStateFlow，在数据加载时异步构建
 */
class EmotionChartViewModel(
    private val repository: EmotionChartRepository,
    private val context: Context
) : ViewModel() {

    // ========== 核心状态 ==========

    private val _emotionChart = MutableStateFlow<EmotionChart?>(null)
    val emotionChart: StateFlow<EmotionChart?> = _emotionChart.asStateFlow()

    /**
     * 预构建的情绪项映射（levelId → items）
     */
    private val _emotionItemsByLevel = MutableStateFlow<Map<String, List<EmotionItem>>>(emptyMap())
    val emotionItemsByLevel: StateFlow<Map<String, List<EmotionItem>>> = _emotionItemsByLevel.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private var loadJob: Job? = null

    // ========== 语言状态 ==========

    /**
     * 当前语言
     */
    private val _currentLanguage = MutableStateFlow(
        convertToDbLanguage(LanguageManager.getCurrentLanguage(context))
    )
    /**
     * This initializer runs before the init block below, so loadChart sees the converted system
     * language.
     */
    private val currentLanguage: StateFlow<String> = _currentLanguage.asStateFlow()

    // ========== 初始化 ==========

    init {
        // 初始加载情绪表格
        loadChart()
    }

    // ========== 公共方法 ==========

    /**
     * 清除错误信息
     */
    fun clearError() {
        _error.value = null
    }

    /**
     * 重新加载情绪表格
     */
    fun loadChart() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _isLoading.value = true
            _error.value = null

            try {
                val language = _currentLanguage.value
                AppLogger.d("EmotionChartViewModel", "📊 开始加载情绪表格 - 语言: $language")

                // Collection continues for every emission, so each new chart rebuilds
                // emotionItemsByLevel. The language was read once above, so a later language
                // change needs a new loadChart call.
                repository.getEmotionChartFlow(language).collect { chart ->
                    _emotionChart.value = chart

                    if (chart != null) {
                        AppLogger.d("EmotionChartViewModel", "✅ 情绪表格加载成功 - 层级数: ${chart.levels.size}")

                        // 构建 emotionItemsByLevel 映射
                        buildEmotionItemsByLevel(language, chart)
                    } else {
                        AppLogger.w("EmotionChartViewModel", "⚠️ 情绪表格为空")
                    }

                    // Set after every emission, including a null chart, so loading ends with the
                    // first value.
                    _isLoading.value = false
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // Failures from getEmotionItems inside buildEmotionItemsByLevel also end up here.
                // e.message may be null, which leaves error null.
                AppLogger.e("EmotionChartViewModel", "❌ 加载情绪表格失败: ${e.message}", e)
                _error.value = e.message
                _isLoading.value = false
            }
        }
    }

    /**
     * 重置指定层级为默认设置
     */
    fun resetLevel(levelId: String) {
        viewModelScope.launch {
            val language = _currentLanguage.value
            val result = repository.resetLevel(language, levelId)

            result.onFailure { exception ->
                _error.value = exception.message
            }
        }
    }

    /**
     * 恢复所有层级为默认设置
     */
    fun resetToDefaults() {
        viewModelScope.launch {
            val language = _currentLanguage.value
            val chart = _emotionChart.value

            if (chart != null) {
                AppLogger.d("EmotionChartViewModel", "🔄 恢复所有层级默认设置")

                // Levels are reset one at a time. The first failure stops the loop through
                // return@launch, so earlier levels stay reset and later ones are not touched. With
                // no chart loaded, nothing is reset.
                chart.levels.forEach { level ->
                    val result = repository.resetLevel(language, level.id)
                    result.onFailure { exception ->
                        AppLogger.e("EmotionChartViewModel", "❌ 恢复层级 ${level.id} 失败: ${exception.message}", exception)
                        _error.value = exception.message
                        return@launch
                    }
                }

                AppLogger.d("EmotionChartViewModel", "✅ 所有层级已恢复默认")
            }
        }
    }

    /**
     * 切换语言（重新加载数据）
     */
    fun setLanguage(language: String) {
        // The argument is stored without conversion, so it must already be a database code such as
        // "en" or "zh-Hans". An equal value skips the reload.
        if (_currentLanguage.value != language) {
            _currentLanguage.value = language
            loadChart()
        }
    }

    // ========== CRUD 操作 ==========

    /**
     * 添加情绪词项
     */
    fun addEmotion(levelId: String, text: String) {
        viewModelScope.launch {
            val language = _currentLanguage.value
            val result = repository.addEmotion(language, levelId, text)

            // On success nothing changes here. Only a failure writes its message to error.
            result.onFailure { exception ->
                _error.value = exception.message
            }
        }
    }

    /**
     * 更新情绪词项
     */
    fun updateEmotion(id: String, newText: String) {
        viewModelScope.launch {
            val language = _currentLanguage.value
            val result = repository.updateEmotion(language, id, newText)

            result.onFailure { exception ->
                _error.value = exception.message
            }
        }
    }

    /**
     * 删除情绪词项
     */
    fun deleteEmotion(levelId: String, id: String) {
        viewModelScope.launch {
            val language = _currentLanguage.value
            val result = repository.deleteEmotion(language, levelId, id)

            result.onFailure { exception ->
                _error.value = exception.message
            }
        }
    }

    /**
     * 调整情绪顺序
     */
    fun reorderEmotions(levelId: String, from: Int, to: Int) {
        viewModelScope.launch {
            val language = _currentLanguage.value
            val result = repository.reorderEmotions(language, levelId, from, to)

            result.onFailure { exception ->
                _error.value = exception.message
            }
        }
    }

    // ========== 内部方法 ==========

    /**
     * 构建所有层级的情绪项映射
     */
    private suspend fun buildEmotionItemsByLevel(
        language: String,
        chart: EmotionChart
    ) {
        // The map is published only after every level has been fetched, so observers never see a
        // partly built map. A failing fetch leaves the previous map in place.
        val map = mutableMapOf<String, List<EmotionItem>>()

        chart.levels.forEach { level ->
            val items = repository.getEmotionItems(language, level.id)
            map[level.id] = items

            AppLogger.d(
                "EmotionChartViewModel",
                "  层级[${level.id}]: ${items.size} 个情绪"
            )
        }

        _emotionItemsByLevel.value = map
        AppLogger.d("EmotionChartViewModel", "✅ emotionItemsByLevel 构建完成")
    }

    /**
     * 将系统语言代码转换为数据库语言代码
     */
    private fun convertToDbLanguage(languageCode: String): String {
        // Any code other than "en" maps to "zh-Hans", so "fr" becomes "zh-Hans".
        return when (languageCode) {
            "en" -> "en"
            "zh" -> "zh-Hans"
            else -> "zh-Hans"
        }
    }

    companion object
}
