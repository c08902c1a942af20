/*
 * Stores and serves the user's feeling entries for each language through a DAO. A sort mode is
 * kept in SharedPreferences and mirrored in a StateFlow. getEmotions turns the current mode into a
 * live database query, so changing the mode through toggleSortMode or reorderEmotions re-runs the
 * query for every collector. Adding, updating, deleting, reordering and resetting write to the DAO
 * and then, when the language is known, rebuild the per-language snapshot held by
 * EmotionConfigCacheManager; that snapshot is always queried with desireType "CONTROL".
 * preloadCacheOnAppStart fills the same snapshot for every stored language at launch, using manual
 * order.
 */
package com.velmetra.assistant.repository

import android.content.Context
import android.content.SharedPreferences

import com.velmetra.assistant.R
import com.velmetra.assistant.cache.EmotionConfigCacheManager
import com.velmetra.assistant.data.dao.EmotionConfigDao
import com.velmetra.assistant.data.entity.EmotionConfigEntity
import com.velmetra.assistant.models.EmotionConfig
import com.velmetra.assistant.models.EmotionConfigSortMode
import com.velmetra.assistant.models.toModel
import com.velmetra.assistant.utils.AppLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * 感受配置仓库类
 * 负责感受配置的CRUD操作和排序逻辑
 * 
 * 排序模式:
 * - BY_USAGE: 按使用次数降序(高频在前)
 * - MANUAL: 按自定义顺序升序
 */
class EmotionConfigRepository(
    private val emotionConfigDao: EmotionConfigDao,
    private val context: Context,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
) {
    /**
     * This must stay declared above _sortMode: loadSortMode runs during property initialization
     * and reads this field, and Kotlin initializes properties in declaration order.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("emotion_config_settings", Context.MODE_PRIVATE)

    companion object {
        // Preference key under which the sort mode's enum name is stored, for example "BY_USAGE".
        private const val PREF_SORT_MODE = "sort_mode"
    }

    /**
     * This class only writes to the cache, through saveEmotionsToCache.
     */
    private val cacheManager = EmotionConfigCacheManager.getInstance(context)
    /**
     * Seeded synchronously from preferences when the repository is built, so the first getEmotions
     * collection already uses the persisted mode.
     */
    private val _sortMode = MutableStateFlow(loadSortMode())
    val sortMode: StateFlow<EmotionConfigSortMode> = _sortMode.asStateFlow()

    private fun loadSortMode(): EmotionConfigSortMode {
        // A missing key yields "MANUAL", so a fresh install starts in manual order.
        val saved = prefs.getString(PREF_SORT_MODE, EmotionConfigSortMode.MANUAL.name)
        return try {
            // valueOf throws for any name that is not an enum constant, for example a stored
            // "by_usage" in lower case, and the catch maps that case to MANUAL instead of failing
            // construction.
            EmotionConfigSortMode.valueOf(saved ?: EmotionConfigSortMode.MANUAL.name)
        } catch (e: Exception) {
            EmotionConfigSortMode.MANUAL
        }
    }

    private fun saveSortMode(mode: EmotionConfigSortMode) {
        // apply writes asynchronously; callers see the change immediately through the StateFlow,
        // and the stored value only matters the next time the repository is constructed.
        prefs.edit().putString(PREF_SORT_MODE, mode.name).apply()
    }

    /**
     * 获取指定语言和类型的感受配置列表
     * 
     * 根据当前排序模式返回不同的排序结果:
     * - MANUAL: 按 customOrder 升序
     * - BY_USAGE: 按 usageCount 降序
     * 
     * @param language 用户选择的语言(如"中文"、"English")
     * @param desireType 可选,指定返回某个类型的感受。
     *                   null = 所有类型
     * @return Flow<List<EmotionConfig>> 按当前排序模式排序的感受配置列表
     */
    fun getEmotions(language: String, desireType: String? = null): Flow<List<EmotionConfig>> {
        // These logs run once per call, when the Flow is built, not on each emission.
        AppLogger.d("ReleasePractice", "release practice [Repository] === getEmotions 被调用 ===")
        AppLogger.d("ReleasePractice", "release practice [Repository] 请求语言: $language")
        AppLogger.d("ReleasePractice", "release practice [Repository] 请求 desireType: ${desireType ?: "null(所有类型)"}")

        // 直接从数据库读取，由数据库排序
        return _sortMode.flatMapLatest { mode ->
            AppLogger.d("ReleasePractice", "release practice [Repository] 数据库排序模式: $mode")
            // flatMapLatest cancels the previous DAO Flow whenever _sortMode emits, so after a
            // toggle collectors receive only rows from the newly selected query. Example: going
            // from MANUAL to BY_USAGE drops getEmotionsByCustomOrder and subscribes to
            // getEmotionsByUsage with the same language and desireType.
            when (mode) {
                EmotionConfigSortMode.BY_USAGE -> {
                    emotionConfigDao.getEmotionsByUsage(language, desireType)
                }
                EmotionConfigSortMode.MANUAL -> {
                    emotionConfigDao.getEmotionsByCustomOrder(language, desireType)
                }
            }
        }.map { entities ->
            AppLogger.d("ReleasePractice", "release practice [Repository] 数据库返回 ${entities.size} 条记录")
            // The preview logs at most the first three rows, and an empty result skips it.
            if (entities.isNotEmpty()) {
                val preview = entities.take(3).map { "${it.text}(desireType=${it.desireType}, customOrder=${it.customOrder})" }
                AppLogger.d("ReleasePractice", "release practice [Repository] 前3条: $preview")
            }
            // Each emission is converted to EmotionConfig models in the DAO's order; no sorting
            // happens in memory on this path.
            entities.map { it.toModel() }
        }
    }
    
    /**
     * 从缓存获取排序后的感受列表
     * 
     * 根据排序模式在内存中进行排序
     * 
     * @param cachedEmotions 缓存中的原始数据
     * @param mode 排序模式(BY_USAGE 或 MANUAL)
     * @return 包装后的 Flow(包含排序结果)
     */
    private fun getSortedEmotionsFromCache(
        cachedEmotions: List<EmotionConfig>,
        mode: EmotionConfigSortMode
    ): Flow<List<EmotionConfig>> {
        // In-memory counterpart of the DAO ordering. A null customOrder sorts as 0, placing such
        // entries with the first manual slot. Both sorts are stable, so ties keep their incoming
        // order.
        val sorted = when (mode) {
            EmotionConfigSortMode.BY_USAGE -> cachedEmotions.sortedByDescending { it.usageCount }
            EmotionConfigSortMode.MANUAL -> cachedEmotions.sortedBy { it.customOrder ?: 0 }
        }
        // Wrapping the sorted list in a MutableStateFlow returns it as a Flow that replays the
        // list to each collector.
        return MutableStateFlow(sorted)
    }

    /**
     * 添加新的感受配置
     * 
     * 【功能】:
     * - 生成唯一ID和时间戳
     * - 自动设置customOrder(当前最大顺序 + 1)
     * - 刷新该语言的内存缓存
     * 
     * @return Result<Unit> 成功或失败状态
     */
    suspend fun addEmotion(text: String, desireType: String, language: String): Result<Unit> {
        return try {
            // getMaxCustomOrder gives null when the language has no rows, so the first entry gets
            // customOrder 1. Otherwise the new entry goes one past the highest: defaults at 0..4
            // give 5, so new entries appear last in manual mode.
            val maxOrder = emotionConfigDao.getMaxCustomOrder(language) ?: 0
            val currentTime = System.currentTimeMillis()
            // The id joins the creation time in milliseconds with the hash of the text.
            val emotionConfig = EmotionConfigEntity(
                id = "${currentTime}_${text.hashCode()}",
                text = text,
                desireType = desireType,
                language = language,
                isCustom = true,
                usageCount = 0,
                customOrder = maxOrder + 1,
                createdAt = currentTime,
                updatedAt = currentTime
            )
            // The insert completes before the cache refresh is scheduled, so the refresh reads the
            // new row.
            emotionConfigDao.insert(emotionConfig)
            
            // 刷新该语言的缓存
            scope.launch {
                refreshCacheForLanguage(language)
            }
            
            // Success is returned without waiting for the launched refresh; refresh errors are
            // logged inside refreshCacheForLanguage and never reach this Result.
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Applies a partial update that reads only the "text" and "desireType" keys; a missing key or
     * a non-String value keeps the stored field. An unknown id writes nothing and still returns
     * success.
     */
    suspend fun updateEmotion(id: String, updates: Map<String, Any>): Result<Unit> {
        return try {
            val existingEmotion = emotionConfigDao.getEmotionById(id)
            if (existingEmotion != null) {
                val text = updates["text"] as? String ?: existingEmotion.text
                val desireType = updates["desireType"] as? String ?: existingEmotion.desireType
                
                // 检查感受文本是否重复（在同一语言下）
                val duplicateCount = emotionConfigDao.countByTextAndLanguageExcluding(
                    text = text.trim(),
                    language = existingEmotion.language,
                    excludeId = id
                )
                // The duplicate check compares the trimmed text within the entry's own language
                // and excludes this id, so saving an entry with its text unchanged passes. The
                // error message comes from a string resource.
                if (duplicateCount > 0) {
                    return Result.failure(Exception(context.getString(R.string.emotion_already_exists)))
                }
                
                // The text is trimmed again so the stored value matches what was checked; the
                // timestamp is the current time.
                emotionConfigDao.update(
                    id = id,
                    text = text.trim(),
                    desireType = desireType,
                    timestamp = System.currentTimeMillis()
                )
                
                // 刷新该语言的缓存
                scope.launch {
                    refreshCacheForLanguage(existingEmotion.language)
                }
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * An unknown id skips the cache refresh but still returns success; only DAO exceptions produce
     * a failure.
     */
    suspend fun deleteEmotion(id: String): Result<Unit> {
        return try {
            // 先获取删除前的感受数据，以便后续刷新缓存
            val existingEmotion = emotionConfigDao.getEmotionById(id)
            emotionConfigDao.softDeleteEmotionConfig(id)
            
            // 刷新该语言的缓存
            existingEmotion?.let {
                scope.launch {
                    refreshCacheForLanguage(it.language)
                }
            }
            
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * DAO exceptions propagate to the caller here, and no cache refresh follows, so cached usage
     * counts stay as they were until the next refresh.
     */
    suspend fun incrementUsageCount(id: String) {
        emotionConfigDao.incrementUsageCount(id)
    }

    /**
     * 根据感受文本和语言增加使用次数
     * 
     * 通过文本和语言查找对应的感受配置,然后增加使用次数
     * 
     * @param text 感受文本
     * @param language 语言
     */
    suspend fun incrementUsageCountByText(text: String, language: String) {
        try {
            // The lookup uses exact text and language; no match leaves every count unchanged.
            val emotion = emotionConfigDao.getEmotionByText(text, language)
            if (emotion != null) {
                emotionConfigDao.incrementUsageCount(emotion.id)
            }
        } catch (e: Exception) {
            // 忽略异常,不影响主流程
        }
    }

    /**
     * Gives each entry a customOrder equal to its list position starting at 0, with one DAO call
     * per entry: [C, A, B] stores C=0, A=1, B=2. The closing cache refresh is awaited and uses the
     * first entry's language; an empty list writes and refreshes nothing.
     */
    suspend fun reorderEmotions(emotions: List<EmotionConfig>) {
        AppLogger.d("ReleasePractice", "release practice [Repository] reorderEmotions: ${emotions.size} 个感受")
        emotions.forEachIndexed { index, emotion ->
            emotionConfigDao.updateCustomOrder(emotion.id, index)
        }
        // Switching to MANUAL makes the new order visible, because the StateFlow emission restarts
        // every getEmotions query with the custom-order DAO method. Writing only on a change skips
        // a redundant preference write.
        if (_sortMode.value != EmotionConfigSortMode.MANUAL) {
            _sortMode.value = EmotionConfigSortMode.MANUAL
            saveSortMode(EmotionConfigSortMode.MANUAL)
        }
        
        // 刷新内存缓存（使用第一个感受的 language）
        emotions.firstOrNull()?.let { firstEmotion ->
            refreshCacheForLanguage(firstEmotion.language)
        }
    }

    /**
     * Flips between the two modes and persists the choice, so two calls return to the starting
     * mode.
     */
    fun toggleSortMode() {
        val newMode = when (_sortMode.value) {
            EmotionConfigSortMode.BY_USAGE -> EmotionConfigSortMode.MANUAL
            EmotionConfigSortMode.MANUAL -> EmotionConfigSortMode.BY_USAGE
        }
        // This emission re-runs active getEmotions queries through flatMapLatest.
        _sortMode.value = newMode
        saveSortMode(newMode)
    }

    suspend fun initializeDefaultEmotions(language: String, desireType: String, defaultEmotions: List<String>) {
        AppLogger.d("ReleasePractice", "release practice [Repository] initializeDefaultEmotions: language=$language")
        // 检查是否已有数据
        val existingCount = emotionConfigDao.getCountByLanguage(language)
        AppLogger.d("ReleasePractice", "release practice [Repository]   - 现有数量: $existingCount")
        // Seeding runs only when the language has no rows of any desireType, so calling this for a
        // second desireType of an already seeded language writes nothing.
        if (existingCount == 0) {
            AppLogger.d(
                "ReleasePractice",
                "release practice [Repository]   - 开始写入 ${defaultEmotions.size} 个默认感受"
            )
            AppLogger.d("ReleasePractice", "release practice [Repository]   - 前3个: ${defaultEmotions.take(3)}")
            val currentTime = System.currentTimeMillis()
            // Ids follow language, desireType and position, for example
            // "English_CONTROL_default_2", and customOrder is the list index. Defaults therefore
            // occupy 0..n-1, while later addEmotion entries start above them. All rows share one
            // timestamp.
            defaultEmotions.forEachIndexed { index, emotionText ->
                val emotionConfig = EmotionConfigEntity(
                    id = "${language}_${desireType}_default_$index",
                    text = emotionText,
                    desireType = desireType,
                    language = language,
                    isCustom = false,
                    usageCount = 0,
                    customOrder = index,
                    createdAt = currentTime,
                    updatedAt = currentTime
                )
                // One insert per default; no cache refresh happens here, unlike resetToDefaults.
                emotionConfigDao.insert(emotionConfig)
            }
            AppLogger.d("ReleasePractice", "release practice [Repository]   - 写入完成")
            
            // 验证写入结果
            val verifyCount = emotionConfigDao.getCountByLanguage(language)
            AppLogger.d("ReleasePractice", "release practice [Repository]   - 验证: 现在有 $verifyCount 条记录")
        } else {
            AppLogger.d("ReleasePractice", "release practice [Repository]   - 跳过初始化（已存在数据）")
        }
    }

    suspend fun resetToDefaults(language: String, desireType: String, defaultEmotions: List<String>) {
        // Custom entries for the language are removed first. The defaults are then written with
        // the same ids and orders that initializeDefaultEmotions produces for the same language,
        // desireType and index.
        emotionConfigDao.deleteCustomEmotions(language)
        val currentTime = System.currentTimeMillis()
        defaultEmotions.forEachIndexed { index, emotionText ->
            val emotionConfig = EmotionConfigEntity(
                id = "${language}_${desireType}_default_$index",
                text = emotionText,
                desireType = desireType,
                language = language,
                isCustom = false,
                usageCount = 0,
                customOrder = index,
                createdAt = currentTime,
                updatedAt = currentTime
            )
            emotionConfigDao.insert(emotionConfig)
        }
        // The refresh is awaited, so when this returns the cache already reflects the reset.
        refreshCacheForLanguage(language)
    }

    /**
     * Reads the text from string resources through the stored context.
     */
    fun getMinimumEmotionsRequiredMessage(): String {
        return context.getString(R.string.minimum_emotions_required)
    }

    /**
     * Returns true once any row of any desireType exists for the language; this is the same count
     * initializeDefaultEmotions uses as its guard.
     */
    suspend fun hasDataForLanguage(language: String): Boolean {
        val count = emotionConfigDao.getCountByLanguage(language)
        return count > 0
    }
    
    // ========== 缓存管理方法 ==========
    
    /**
     * 应用启动时预热所有语言的缓存
     * 
     * 在后台线程查询所有语言的感受数据并保存到缓存
     * 
     * 【注意】:
     * - 使用 MANUAL 排序模式查询
     * - 所有语言都预热
     */
    suspend fun preloadCacheOnAppStart() = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO. An exception for one language stops the loop, leaving the
        // remaining languages with their previous cache contents; the error is only logged.
        try {
            // 1. 获取数据库中有数据的所有语言
            val languages = emotionConfigDao.getAllLanguages()
            AppLogger.d("ReleasePractice", "release practice [Repository] 应用启动，预热缓存，语言列表: $languages")
            
            // 2. 使用 MANUAL 排序模式查询
            val preloadMode = EmotionConfigSortMode.MANUAL
            
            // 3. 遍历所有语言,预热缓存
            languages.forEach { language ->
                val emotions = when (preloadMode) {
                    // firstOrNull takes one snapshot of each DAO Flow, limited to desireType
                    // "CONTROL"; a Flow that completes without emitting gives an empty list, which
                    // is still saved.
                    EmotionConfigSortMode.BY_USAGE -> emotionConfigDao.getEmotionsByUsage(language, "CONTROL").firstOrNull()
                    EmotionConfigSortMode.MANUAL -> emotionConfigDao.getEmotionsByCustomOrder(language, "CONTROL").firstOrNull()
                } ?: emptyList()
                cacheManager.saveEmotionsToCache(language, emotions)
                AppLogger.d(
                    "ReleasePractice",
                    "release practice [Repository]   预热 $language 缓存 (模式: $preloadMode)，共 ${emotions.size} 个感受"
                )
            }
            
            AppLogger.d("ReleasePractice", "release practice [Repository] 缓存预热完成")
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Repository] 缓存预热失败", e)
        }
    }
    
    /**
     * 刷新指定语言的缓存
     * 
     * 在感受数据发生变化后(增删改排序)调用,确保下次查询能获取最新数据
     * 
     * @param language 语言标识(如"中文"、"English")
     */
    private suspend fun refreshCacheForLanguage(language: String) = withContext(Dispatchers.IO) {
        // Reads the sort mode at call time, so after an edit the cache follows the current mode
        // rather than the manual order used at startup. Errors are logged, not rethrown, so
        // callers' Results are unaffected.
        try {
            // 1. 查询最新数据(使用当前排序模式)
            val emotions = when (_sortMode.value) {
                EmotionConfigSortMode.BY_USAGE -> emotionConfigDao.getEmotionsByUsage(language, "CONTROL").firstOrNull()
                EmotionConfigSortMode.MANUAL -> emotionConfigDao.getEmotionsByCustomOrder(language, "CONTROL").firstOrNull()
            } ?: emptyList()
            
            // 2. 更新缓存
            cacheManager.saveEmotionsToCache(language, emotions)
            
            AppLogger.d(
                "ReleasePractice",
                "release practice [Repository] 已更新 $language 语言的缓存 (模式: ${_sortMode.value})，共 ${emotions.size} 个感受"
            )
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Repository] 更新缓存失败: $language", e)
        }
    }
}
