/*
 * Loads a tiered emotion chart for one language from bundled JSON assets, seeds the database with
 * it, and then serves and edits the chart from the database. Reads go through getEmotionChartFlow,
 * which turns each database emission into an EmotionChart; when a language has no rows, it reads
 * the JSON, inserts one non-custom row per word and emits the parsed chart. Most operations find a
 * level's rows by the desireType key "CHART_" plus the level id, so that prefix must match between
 * migration, queries and edits. Edits (add, update, reorder, soft delete, reset) return a Result
 * instead of throwing. matchEmotionLevel scans levels in enum order for a stored word that
 * contains the input.
 */
package com.velmetra.assistant.data.repository

import android.content.Context
import com.google.gson.Gson
import com.velmetra.assistant.data.dao.EmotionConfigDao
import com.velmetra.assistant.data.entity.EmotionConfigEntity
import com.velmetra.assistant.data.mapper.toEmotionChart
import com.velmetra.assistant.data.mapper.toEmotionItem
import com.velmetra.assistant.domain.model.EmotionChart
import com.velmetra.assistant.domain.model.EmotionItem
import com.velmetra.assistant.domain.model.EmotionLevel
import com.velmetra.assistant.domain.model.EmotionLevelInfo
import com.velmetra.assistant.utils.AppLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.UUID

/**
 * 情绪层级系统仓库层
 * 
 * 职责：
 * - 从 JSON 文件加载情绪层级数据
 * - 从数据库管理情绪感受词
 * - 支持多语言
 * - 支持增删改查操作
 * 
 * 关键设计：
 * - 首次加载从 JSON 文件加载并迁移到数据库
 * - 用户编辑后数据保存在数据库
 * - 支持恢复默认设置
 */
class EmotionChartRepository(
    private val context: Context,
    private val emotionConfigDao: EmotionConfigDao
) {
    /**
     * Holds only the log tag shared by every log call in this repository.
     */
    companion object {
        private const val TAG = "EmotionChartRepository"
    }

    // ===== 从 JSON 加载 =====

    /**
     * 从 JSON 文件加载情绪层级数据（不执行迁移）
     * 
     * 如需迁移，请使用 loadFromJsonAndMigrate()
     * 
     * @param language 语言代码
     * @return EmotionChart 或 null
     */
    private fun loadFromJson(language: String): EmotionChart? {
        // Tries four asset paths in order and returns the first one that both opens and parses.
        // Any exception, such as a missing file or bad JSON, just moves on to the next path. For
        // "zh-CN" it tries EmotionChart_zh-CN.json in both folders, then EmotionChart_zh.json in
        // both folders. A language without a hyphen makes substringBefore return the whole code,
        // so the last two paths repeat the first two.
        AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.d(TAG, "📂 [Repository] 从 JSON 加载")
        AppLogger.d(TAG, "  请求语言: $language")
        
        // 尝试多个可能的路径
        val languageSpecificPaths = listOf(
            "Resources/EmotionChart/EmotionChart_${language}.json",
            "emotion_chart/EmotionChart_${language}.json",
            // 仅保留语言部分的变体（如 zh-CN → zh）
            "Resources/EmotionChart/EmotionChart_${language.substringBefore("-")}.json",
            "emotion_chart/EmotionChart_${language.substringBefore("-")}.json"
        )
        
        AppLogger.d(TAG, "  尝试以下路径:")
        languageSpecificPaths.forEachIndexed { index, path ->
            AppLogger.d(TAG, "    [$index] $path")
        }
        
        // 依次尝试所有路径
        languageSpecificPaths.forEachIndexed { index, path ->
            try {
                AppLogger.d(TAG, "  尝试路径 [$index]: $path")
                
                // 使用 use 扩展函数自动关闭流，避免资源泄漏
                val jsonString = context.assets.open(path).use { inputStream ->
                    inputStream.bufferedReader().use { reader ->
                        reader.readText()
                    }
                }
                
                // A parse error throws into the catch below and is treated like a missing file, so
                // a broken file at an early path falls through to the later paths.
                val chart = Gson().fromJson(jsonString, EmotionChart::class.java)
                
                AppLogger.d(TAG, "  ✅ 成功从 $path 加载")
                AppLogger.d(TAG, "  JSON 内容:")
                AppLogger.d(TAG, "    version: ${chart.version}")
                AppLogger.d(TAG, "    language: ${chart.language}")
                AppLogger.d(TAG, "    levels.size: ${chart.levels.size}")
                // This guard is needed because levels[0] would throw on an empty chart. Inside
                // this try block, that throw would count the path as failed even though it parsed.
                if (chart.levels.isNotEmpty()) {
                    val firstLevel = chart.levels[0]
                    AppLogger.d(TAG, "    第一个层级: ${firstLevel.id} - ${firstLevel.name}")
                    AppLogger.d(TAG, "    第一个层级情绪数量: ${firstLevel.emotions.size}")
                    if (firstLevel.emotions.isNotEmpty()) {
                        AppLogger.d(TAG, "    前3个情绪: ${firstLevel.emotions.take(3).joinToString(", ")}")
                    }
                }
                AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                
                // forEachIndexed is inline, so this return leaves loadFromJson itself and stops
                // the loop at the first path that succeeds.
                return chart
            } catch (e: Exception) {
                AppLogger.d(TAG, "  ❌ 路径 [$index] 失败: ${e.message}")
                // 继续尝试下一个路径
            }
        }
        
        // Reached only when every candidate path threw.
        AppLogger.e(TAG, "❌ [Repository] 从 JSON 加载失败: 所有候选路径都未找到文件 (language=$language)")
        AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        return null
    }

    /**
     * 从 JSON 文件加载情绪层级数据（执行迁移）
     * 
     * 此方法用于完整的加载流程，包括迁移到数据库
     * 
     * 加载步骤：
     * 1. 从 Assets 读取 EmotionChart_{language}.json
     * 2. 解析 JSON 为 EmotionChart 对象
     * 3. 将数据迁移到数据库
     * 4. 返回完整的情绪层级数据
     */
    private suspend fun loadFromJsonAndMigrate(language: String): EmotionChart? {
        // Reads the chart through loadFromJson and then writes it to the database. It returns null
        // when no asset could be read. The parsed chart is still returned when migration fails,
        // because migrateChartToDatabase logs its errors and does not rethrow them.
        AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.d(TAG, "📂 [Repository] 从 JSON 加载并迁移")
        AppLogger.d(TAG, "  目标语言: $language")
        
        try {
            // 1. 尝试加载本地语言文件
            val chart = loadFromJson(language) ?: run {
                AppLogger.e(TAG, "❌ [Repository] 从 JSON 加载失败: 所有路径都未找到文件")
                AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                return null
            }
            
            AppLogger.d(TAG, "✅ [Repository] JSON 解析成功")
            AppLogger.d(TAG, "  JSON 内部 language: ${chart.language}")
            AppLogger.d(TAG, "  传入的 language: $language")
            AppLogger.d(TAG, "  层级数: ${chart.levels.size}")
            if (chart.levels.isNotEmpty()) {
                val firstLevel = chart.levels[0]
                AppLogger.d(TAG, "  第一个层级: ${firstLevel.id} - ${firstLevel.name}")
                AppLogger.d(TAG, "  第一个层级情绪数量: ${firstLevel.emotions.size}")
                if (firstLevel.emotions.isNotEmpty()) {
                    AppLogger.d(TAG, "  前3个情绪: ${firstLevel.emotions.take(3).joinToString(", ")}")
                }
            }
            
            // 2. 迁移到数据库
            AppLogger.d(TAG, "🔄 [Repository] 开始迁移到数据库")
            // The rows are stored under the requested language, not chart.language.
            // getEmotionChartByLanguage(language) in getEmotionChartFlow must find them under that
            // code. Suppose the "zh" file is served for a "zh-CN" request and its rows were saved
            // as "zh": the "zh-CN" query would stay empty and trigger the load again.
            AppLogger.d(TAG, "  使用的 language 参数: $language")
            
            // 使用当前请求的语言进行迁移，而不是 JSON 内部的语言
            migrateChartToDatabase(chart, language)
            
            AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            return chart
        } catch (e: Exception) {
            AppLogger.e(TAG, "❌ [Repository] 从 JSON 加载失败: ${e.message}", e)
            AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            return null
        }
    }

    /**
     * 迁移 JSON 数据到数据库
     * 
     * 迁移流程：
     * 1. 遍历所有层级
     * 2. 为每个情绪创建 EmotionConfig 实体
     * 3. 使用 insertEmotionConfigs 批量插入
     * 
     * @param chart 情绪层级数据
     * @param targetLanguage 目标语言（用于保存到数据库）
     */
    private suspend fun migrateChartToDatabase(chart: EmotionChart, targetLanguage: String) {
        // Builds one entity for every word in every level and inserts them all in a single batch
        // call. isCustom=false marks these rows as seeded from JSON, unlike rows from addEmotion.
        // Any exception is only logged, so callers can't tell whether rows were written.
        AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.d(TAG, "💾 [Repository] 迁移到数据库")
        AppLogger.d(TAG, "  chart.language: ${chart.language}")
        AppLogger.d(TAG, "  targetLanguage: $targetLanguage")
        AppLogger.d(TAG, "  ⚠️ 注意：将使用 targetLanguage 作为数据库 language 字段")
        
        try {
            val dbEntities = mutableListOf<EmotionConfigEntity>()
            
            // 遍历所有层级
            for (level in chart.levels) {
                // This key must equal the "CHART_$levelId" form the query and edit methods build.
                // Otherwise the seeded rows would never be found by level.
                val desireType = "CHART_${level.id}"  // 添加 CHART_ 前缀
                
                AppLogger.d(TAG, "  处理层级: ${level.id} - ${level.name}")
                AppLogger.d(TAG, "    情绪数量: ${level.emotions.size}")
                
                // 为每个情绪创建实体
                for ((index, emotion) in level.emotions.withIndex()) {
                    // customOrder restarts at 0 for each level and follows the JSON array order. A
                    // level ["a", "b", "c"] gets orders 0, 1, 2. Each id is a fresh random UUID.
                    dbEntities.add(
                        EmotionConfigEntity(
                            id = UUID.randomUUID().toString(),
                            text = emotion,
                            desireType = desireType,
                            language = targetLanguage,  // ⚠️ 使用 targetLanguage 而不是 chart.language
                            isCustom = false,  // 标记为非自定义（来自 JSON）
                            customOrder = index,  // ⚠️ 保持 JSON 中的原始顺序
                            createdAt = System.currentTimeMillis(),
                            updatedAt = System.currentTimeMillis(),
                            lastModified = System.currentTimeMillis(),  // 时间戳：永远有值
                            isDeleted = false  // 非删除标记：false = 未删除（用于过滤查询）
                        )
                    )
                }
                
                if (level.emotions.isNotEmpty()) {
                    AppLogger.d(TAG, "    前3个情绪: ${level.emotions.take(3).joinToString(", ")}")
                }
            }
            
            // The count covers all levels combined, not a single level.
            AppLogger.d(TAG, "  准备插入 ${dbEntities.size} 条记录")
            
            // 批量插入
            emotionConfigDao.insertEmotionConfigs(dbEntities)
            
            AppLogger.d(TAG, "✅ [Repository] 迁移完成 - ${dbEntities.size} 条记录")
            AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        } catch (e: Exception) {
            AppLogger.e(TAG, "❌ [Repository] 迁移失败: ${e.message}", e)
            AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            // 不抛出异常，只记录错误
        }
    }

    // ===== 从数据库查询 =====

    /**
     * 获取情绪层级数据 Flow（从数据库）
     * 
     * 加载流程：
     * 1. 从数据库 Flow 响应式获取情绪数据
     * 2. 如果数据库有数据，转换为 EmotionChart 对象
     * 3. 如果数据库无数据，从 JSON 文件加载并迁移
     * 
     * ⚠️ 注意：如果数据库无数据，会触发加载和迁移
     * 
     * @param language 语言代码
     * @return Flow<EmotionChart?> 响应式数据流
     */
    fun getEmotionChartFlow(language: String): Flow<EmotionChart?> {
        // These lines log when the flow is built, not when it is collected. The map block below
        // runs once per database emission and may suspend, which lets it call
        // loadFromJsonAndMigrate directly.
        AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.d(TAG, "📊 [Repository] 获取情绪表格 Flow")
        AppLogger.d(TAG, "  请求语言: $language")
        AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        
        return emotionConfigDao.getEmotionChartByLanguage(language)
            .map { entities ->
                AppLogger.d(TAG, "🔍 [Repository] 数据库查询结果")
                AppLogger.d(TAG, "  查询语言: $language")
                AppLogger.d(TAG, "  查询结果数量: ${entities.size}")
                if (entities.isNotEmpty()) {
                    entities.take(3).forEachIndexed { index, entity ->
                        AppLogger.d(TAG, "  记录[$index]: text=${entity.text}, language=${entity.language}, desireType=${entity.desireType}")
                    }
                }
                
                // 如果数据库为空，尝试从 JSON 加载
                if (entities.isEmpty()) {
                    // Every empty emission reruns the asset load and migration. The emitted value
                    // is the chart parsed from JSON, or null when no asset was found. If the DAO
                    // flow re-emits after the insert, the next emission takes the database branch.
                    AppLogger.d(TAG, "⚠️ [Repository] 数据库无数据，尝试从 JSON 加载")
                    // 触发从 JSON 加载
                    loadFromJsonAndMigrate(language)
                } else {
                    AppLogger.d(TAG, "✅ [Repository] 从数据库加载成功 - ${entities.size} 条记录")
                    // The requested language is passed to the mapper, so the chart matches the
                    // query key.
                    val chart = entities.toEmotionChart(language)
                    AppLogger.d(TAG, "📊 [Repository] 转换后的 EmotionChart:")
                    AppLogger.d(TAG, "  language: ${chart.language}")
                    AppLogger.d(TAG, "  levels.size: ${chart.levels.size}")
                    if (chart.levels.isNotEmpty()) {
                        val firstLevel = chart.levels[0]
                        AppLogger.d(TAG, "  第一个层级: ${firstLevel.id} - ${firstLevel.name}")
                        AppLogger.d(TAG, "  第一个层级情绪数量: ${firstLevel.emotions.size}")
                        if (firstLevel.emotions.isNotEmpty()) {
                            AppLogger.d(TAG, "  前3个情绪: ${firstLevel.emotions.take(3).joinToString(", ")}")
                        }
                    }
                    chart
                }
            }
    }

    /**
     * 获取指定层级的情绪列表（返回 EmotionItem）
     * 
     * @param language 语言代码
     * @param levelId 情绪层级 ID
     * @return EmotionItem 列表
     */
    suspend fun getEmotionItems(language: String, levelId: String): List<EmotionItem> {
        // The index given to toEmotionItem is the row's position in the list the DAO returns, not
        // its stored customOrder.
        val desireType = "CHART_$levelId"
        val entities = emotionConfigDao.getEmotionsByLevel(language, desireType)
        return entities.mapIndexed { index, entity ->
            entity.toEmotionItem(index)
        }
    }

    /**
     * 获取指定层级的情绪列表（返回字符串列表）
     * 
     * 用于智能匹配功能
     */
    suspend fun getEmotions(language: String, levelId: String): List<String> {
        // Returns only the texts, in the DAO's order. matchEmotionLevel uses this method for each
        // level.
        val desireType = "CHART_$levelId"
        val entities = emotionConfigDao.getEmotionsByLevel(language, desireType)
        return entities.map { it.text }
    }

    // ===== 增删改查操作 =====

    /**
     * 添加情绪
     * 
     * 验证流程：
     * 1. 去除首尾空格
     * 2. 检查是否为空
     * 3. 检查是否重复
     * 4. 计算最大 customOrder
     * 5. 插入数据库
     * 
     * @param language 语言代码
     * @param levelId 情绪层级 ID
     * @param text 情绪文本
     * @return Result<Unit>
     */
    suspend fun addEmotion(language: String, levelId: String, text: String): Result<Unit> {
        // The text is trimmed before both the empty check and the duplicate check, so " joy " and
        // "joy" count as the same entry. The duplicate check is an exact, case-sensitive match
        // within one language and level. Early returns inside try leave the function with that
        // failure directly.
        return try {
            // 1. 验证输入
            val trimmedText = text.trim()
            if (trimmedText.isEmpty()) {
                return Result.failure(Exception("Emotion text cannot be empty"))
            }
            
            // Below, the new row goes after the highest existing customOrder. A null order counts
            // as 0, and an empty level yields -1, so the first row gets 0. Existing orders 0, 1, 4
            // give the new row 5.
            val desireType = "CHART_$levelId"
            
            // 2. 获取现有情绪
            val existingEmotions = emotionConfigDao.getEmotionsByLevel(language, desireType)
            
            // 3. 检查重复
            if (existingEmotions.any { it.text == trimmedText }) {
                return Result.failure(Exception("This emotion already exists"))
            }
            
            // 4. 计算 customOrder
            val maxOrder = existingEmotions.maxOfOrNull { it.customOrder ?: 0 } ?: -1
            
            // 5. 创建实体
            val newEntity = EmotionConfigEntity(
                id = UUID.randomUUID().toString(),
                text = trimmedText,
                desireType = desireType,
                language = language,
                isCustom = true,
                customOrder = maxOrder + 1,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis(),
                lastModified = System.currentTimeMillis(),  // 时间戳：永远有值
                isDeleted = false  // 非删除标记：false = 未删除（用于过滤查询）
            )
            
            // 6. 插入数据库
            emotionConfigDao.insertEmotionConfig(newEntity)
            
            AppLogger.d(TAG, "✅ 添加情绪成功: $trimmedText 到层级 $levelId")
            // Any DAO exception above lands in the catch and becomes a failed Result instead of
            // propagating.
            Result.success(Unit)
        } catch (e: Exception) {
            AppLogger.e(TAG, "❌ 添加情绪失败: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * 删除情绪（软删除）
     * 
     * 验证流程：
     * 1. 检查层级中的情绪数量（必须保留至少1个）
     * 2. 软删除
     * 
     * @param language 语言代码
     * @param levelId 情绪层级 ID
     * @param id 情绪配置 ID
     * @return Result<Unit>
     */
    suspend fun deleteEmotion(language: String, levelId: String, id: String): Result<Unit> {
        // The minimum of one row is checked per language and level before the row is soft-deleted.
        // The row stays in the table, only marked deleted.
        return try {
            val desireType = "CHART_$levelId"
            
            // 1. 检查情绪数量
            val count = emotionConfigDao.getEmotionCount(language, desireType)
            // With count 1 the call fails and nothing is changed, so a level can't be emptied
            // through this method.
            if (count <= 1) {
                return Result.failure(Exception("At least one emotion must be kept"))
            }
            
            // 2. 软删除
            emotionConfigDao.softDeleteEmotionConfig(id)
            
            AppLogger.d(TAG, "✅ 删除情绪成功")
            Result.success(Unit)
        } catch (e: Exception) {
            AppLogger.e(TAG, "❌ 删除情绪失败: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * 更新情绪
     * 
     * 验证流程：
     * 1. 去除首尾空格
     * 2. 检查是否为空
     * 3. 检查是否重复（排除自己）
     * 4. 更新数据库
     * 
     * @param language 语言代码
     * @param id 情绪配置 ID
     * @param newText 新的情绪文本
     * @return Result<Unit>
     */
    suspend fun updateEmotion(language: String, id: String, newText: String): Result<Unit> {
        // The row is looked up by id, and its stored desireType sets the scope of the duplicate
        // check. Only the language comes from the argument. copy keeps the id, customOrder,
        // isCustom and createdAt, and changes only the text and the two timestamps.
        return try {
            // 1. 验证输入
            val trimmedText = newText.trim()
            if (trimmedText.isEmpty()) {
                return Result.failure(Exception("Emotion text cannot be empty"))
            }
            
            // 2. 获取当前实体
            val currentEntity = emotionConfigDao.getEmotionConfigById(id)
                ?: return Result.failure(Exception("Emotion not found"))
            
            // 3. 检查重复（排除自己）
            val existingEmotions = emotionConfigDao.getEmotionsByLevel(language, currentEntity.desireType)
            // Skipping the row's own id lets an unchanged save succeed. Renaming "calm" to "calm"
            // passes, but renaming it to another row's "tense" fails.
            if (existingEmotions.any { it.text == trimmedText && it.id != id }) {
                return Result.failure(Exception("This emotion already exists"))
            }
            
            // 4. 更新实体
            val updatedEntity = currentEntity.copy(
                text = trimmedText,
                updatedAt = System.currentTimeMillis(),
                lastModified = System.currentTimeMillis()
            )
            
            emotionConfigDao.updateEmotionConfig(updatedEntity)
            
            AppLogger.d(TAG, "✅ 更新情绪成功: $trimmedText")
            Result.success(Unit)
        } catch (e: Exception) {
            AppLogger.e(TAG, "❌ 更新情绪失败: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * 拖拽排序情绪
     * 
     * 关键：决不删除行，只更新 customOrder
     * 
     * 流程：
     * 1. 从数据库获取所有情绪
     * 2. 移动情绪到新位置
     * 3. 更新所有情绪的 customOrder
     * 
     * @param language 语言代码
     * @param levelId 情绪层级 ID
     * @param from 源索引
     * @param to 目标索引
     * @return Result<Unit>
     */
    suspend fun reorderEmotions(language: String, levelId: String, from: Int, to: Int): Result<Unit> {
        // from and to are positions in the DAO's current list. For [A, B, C, D], from=0 and to=2:
        // removing A gives [B, C, D], and inserting at 2 gives [B, C, A, D]. An index out of range
        // throws and comes back as a failure. Afterwards every row is renumbered 0..n-1, which
        // also closes gaps left by deletes.
        return try {
            val desireType = "CHART_$levelId"
            
            // 1. 获取所有情绪
            val allEmotions = emotionConfigDao.getEmotionsByLevel(language, desireType).toMutableList()
            
            // 2. 移动到新位置
            val item = allEmotions.removeAt(from)
            allEmotions.add(to, item)
            
            // 3. 更新所有 customOrder
            val updatedEntities = allEmotions.mapIndexed { index, entity ->
                entity.copy(
                    customOrder = index,
                    updatedAt = System.currentTimeMillis(),
                    lastModified = System.currentTimeMillis()
                )
            }
            
            // Every row in the level is rewritten, including rows that did not move, because their
            // customOrder may have shifted.
            emotionConfigDao.updateEmotionConfigs(updatedEntities)
            
            AppLogger.d(TAG, "✅ 拖拽排序成功: 层级 $levelId")
            Result.success(Unit)
        } catch (e: Exception) {
            AppLogger.e(TAG, "❌ 拖拽排序失败: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * 恢复层级到默认设置
     * 
     * 流程：
     * 1. 软删除层级中的所有情绪
     * 2. 从 JSON 加载该层级的默认情绪
     * 3. 将 JSON 中的情绪插入数据库
     * 
     * @param language 语言代码
     * @param levelId 情绪层级 ID
     * @return Result<Unit>
     */
    suspend fun resetLevel(language: String, levelId: String): Result<Unit> {
        // This uses loadFromJson rather than loadFromJsonAndMigrate, so only this level's rows are
        // inserted and other levels are left untouched. The level's current rows are soft-deleted
        // before the defaults are read.
        return try {
            val desireType = "CHART_$levelId"
            
            // 1. 软删除该层级所有情绪
            emotionConfigDao.softDeleteAllByLevel(language, desireType)
            
            // 2. 从 JSON 加载默认情绪
            val chart = loadFromJson(language)
                ?: return Result.failure(Exception("Level data not found"))
            // The level is chosen by exact id match in the JSON. A level id missing from the file
            // returns a failure.
            val defaultEmotions = chart.levels
                .firstOrNull { it.id == levelId }
                ?.emotions
                ?: return Result.failure(Exception("Level data not found"))
            
            // 3. 插入默认情绪
            val entities = defaultEmotions.mapIndexed { index, emotion ->
                EmotionConfigEntity(
                    id = UUID.randomUUID().toString(),
                    text = emotion,
                    desireType = desireType,
                    language = language,
                    isCustom = false,
                    customOrder = index,
                    createdAt = System.currentTimeMillis(),
                    updatedAt = System.currentTimeMillis(),
                    lastModified = System.currentTimeMillis(),  // 时间戳：永远有值
                    isDeleted = false  // 非删除标记：false = 未删除（用于过滤查询）
                )
            }
            
            // The defaults get new ids, isCustom=false and customOrder in JSON order, the same as
            // the first migration.
            emotionConfigDao.insertEmotionConfigs(entities)
            
            AppLogger.d(TAG, "✅ 恢复层级默认设置成功: $levelId")
            Result.success(Unit)
        } catch (e: Exception) {
            AppLogger.e(TAG, "❌ 恢复层级默认设置失败: ${e.message}", e)
            Result.failure(e)
        }
    }

    // ===== 智能匹配 =====

    /**
     * 匹配用户情绪到情绪层级
     * 
     * 逻辑：
     * 1. 从数据库动态读取用户添加的情绪
     * 2. 遍历所有层级，检查层级下是否有感受词包含用户输入
     * 3. 找到后立即返回该层级
     * 4. 完全不需要硬编码关键词
     * 
     * @param language 语言
     * @param userEmotion 用户输入的情绪描述
     * @return 匹配到的情绪层级，或 null
     */
    suspend fun matchEmotionLevel(language: String, userEmotion: String): EmotionLevel? {
        val userInput = userEmotion.trim()
        
        if (userInput.isEmpty()) {
            AppLogger.d(TAG, "⚠️ [情绪匹配] 输入为空")
            return null
        }

        AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.d(TAG, "🔍 [情绪匹配] 开始匹配感受")
        AppLogger.d(TAG, "  用户输入: $userInput")
        AppLogger.d(TAG, "  当前语言: $language")

        // 遍历所有层级（从数据库读取用户添加的情绪）
        for (level in EmotionLevel.values()) {
            // 从数据库获取该层级的所有感受词
            val emotionsInLevel = getEmotions(language, level.id)

            AppLogger.d(TAG, "  ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            // The level may have no entry here, and the log then prints a placeholder.
            val levelInfo = EmotionLevelInfo.getLevelInfo(level.id)
            AppLogger.d(TAG, "  检查层级 ${level.name}: ${levelInfo?.name ?: "未知"} (${level.id})")
            AppLogger.d(TAG, "    该层级感受数量: ${emotionsInLevel.size}")
            if (emotionsInLevel.isNotEmpty()) {
                AppLogger.d(TAG, "    示例感受: ${emotionsInLevel.take(5).joinToString(", ")}${if (emotionsInLevel.size > 5) "..." else ""}")
            } else {
                AppLogger.w(TAG, "    ⚠️ 该层级没有感受词!")
            }

            // 检查层级下是否有感受词包含用户输入
            if (emotionsInLevel.isNotEmpty()) {
                // Returning on the first hit means an earlier level wins over a later one when
                // both hold a matching word.
                for (emotion in emotionsInLevel) {
                    if (emotion.contains(userInput)) {
                        AppLogger.d(TAG, "  ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                        AppLogger.d(TAG, "  ✅ 匹配成功!")
                        AppLogger.d(TAG, "    输入感受: $userInput")
                        AppLogger.d(TAG, "    匹配层级: ${level.name} - ${levelInfo?.name ?: "未知"}")
                        AppLogger.d(TAG, "    层级ID: ${level.id}")
                        AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                        return level
                    }
                }
            }
        }

        // Reached only when no level matched, including when every level had no words.
        AppLogger.d(TAG, "  ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.w(TAG, "  ❌ 匹配失败: 未找到匹配的层级")
        AppLogger.d(TAG, "    输入感受: $userInput")
        AppLogger.d(TAG, "    已检查所有 ${EmotionLevel.values().size} 个层级")
        AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        return null
    }
}
