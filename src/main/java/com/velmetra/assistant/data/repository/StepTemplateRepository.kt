/*
 * Reads and writes release-step templates, their ordered steps and each step's answer options
 * through three DAOs, and turns entities into domain models. Whole templates are assembled from
 * the steps and options of one template, which are loaded by loadStepsForTemplate and held in an
 * in-memory LRU cache keyed by template id. Every method that changes steps or options evicts that
 * template's cache entry so the next read goes back to the database. Templates, and any step
 * created without a template language, use the current locale reduced to "zh-Hans" or "en".
 * Choosing a default template can also be mirrored into a DefaultReleaseConfigRepository, which
 * must be handed in with setConfigRepository before that mirroring takes place.
 */
package com.velmetra.assistant.data.repository

import android.util.LruCache
import com.velmetra.assistant.data.local.dao.CustomReleaseStepDao
import com.velmetra.assistant.data.local.dao.StepOptionDao
import com.velmetra.assistant.data.local.dao.StepTemplateDao
import com.velmetra.assistant.data.local.entity.CustomReleaseStepEntity
import com.velmetra.assistant.data.local.entity.StepOptionEntity
import com.velmetra.assistant.data.local.entity.StepTemplateEntity
import com.velmetra.assistant.data.mapper.toEntity
import com.velmetra.assistant.data.mapper.toModel
import com.velmetra.assistant.domain.model.AnswerType
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.domain.model.StepOption
import com.velmetra.assistant.domain.model.StepTemplate
import com.velmetra.assistant.domain.model.SystemStepType
import com.velmetra.assistant.domain.model.SystemTemplateType
import com.velmetra.assistant.utils.AppLogger
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import java.util.Locale
import java.util.UUID

/**
 * Holds the step cache and the optional config repository reference as mutable state shared by
 * every method, so one instance should serve all template reads and writes for its cache evictions
 * to reach the readers.
 */
class StepTemplateRepository(
    private val stepTemplateDao: StepTemplateDao,
    private val customReleaseStepDao: CustomReleaseStepDao,
    private val stepOptionDao: StepOptionDao,
) {
    companion object {
        private const val TAG = "StepTemplateRepository"
        /**
         * The cache counts entries, so it holds the step lists of up to 20 templates; the least
         * recently used template is dropped when a 21st is stored.
         */
        private const val CACHE_SIZE = 20 // 缓存 20 个模板
    }
    
    // LRU 缓存:使用 templateId 作为 key,存储模板的所有步骤
    private val stepsCache = LruCache<String, List<CustomReleaseStep>>(CACHE_SIZE)
    
    // 配置仓库引用(用于同步默认流程设置)
    private var defaultReleaseConfigRepository: DefaultReleaseConfigRepository? = null
    
    /**
     * 设置配置仓库引用
     */
    fun setConfigRepository(repository: DefaultReleaseConfigRepository) {
        // Until this is called, setDefaultTemplate only sets the database flag and skips the
        // config sync.
        defaultReleaseConfigRepository = repository
    }
    
    /**
     * 清除所有缓存
     */
    private fun clearCache() {
        // The size is read before eviction only so the log can report how many entries were
        // dropped.
        val oldSize = stepsCache.size()
        stepsCache.evictAll()
        AppLogger.i(TAG, "🗑️ [缓存清除] 清除所有缓存 (原有 $oldSize 个缓存项)")
    }
    
    /**
     * 清除指定模板的缓存
     */
    private fun invalidateCache(templateId: String) {
        // LruCache.remove returns the removed list or null, which decides between the two log
        // lines; a miss is harmless.
        val removed = stepsCache.remove(templateId)
        if (removed != null) {
            AppLogger.d(TAG, "🗑️ [缓存清除] 清除缓存: $templateId (原有 ${removed.size} 个步骤)")
        } else {
            AppLogger.d(TAG, "🗑️ [缓存清除] 尝试清除缓存: $templateId (缓存中不存在)")
        }
    }
    
    /**
     * 获取当前语言代码
     */
    private fun getCurrentLanguage(): String {
        // Only the language part of the default locale is checked, so "zh_CN" and "zh_TW" both
        // give "zh-Hans", and every other locale, such as "fr", falls back to "en".
        val locale = Locale.getDefault()
        // Templates and steps are stored per language code, so this value decides which set each
        // query reads and which language new rows are written under.
        return if (locale.language == "zh") "zh-Hans" else "en"
    }
    
    /**
     * 获取所有模板(按当前语言)
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getTemplates(): Flow<List<StepTemplate>> {
        // The language is fixed when this method is called, so a locale change afterwards does not
        // switch an already collected flow.
        val language = getCurrentLanguage()
        AppLogger.d("StepTemplateRepository", "加载步骤模板 - 语言: $language")
        
        // Every change to the templates or to their steps (written after the template row) rebuilds
        // all templates, with their steps read afresh from the database.
        return stepTemplateDao.getTemplatesByLanguage(language).flatMapLatest { templateEntities ->
            if (templateEntities.isEmpty()) return@flatMapLatest flowOf(emptyList())
            // One step flow is combined per template, so a change to any template's steps re-runs
            // the whole mapping; flatMapLatest cancels the previous combine when the template list
            // itself emits again.
            combine(templateEntities.map { customReleaseStepDao.getStepsByTemplate(it.id) }) {
                templateEntities.map { template ->
                    invalidateCache(template.id)
                    template.toModel(loadStepsForTemplate(template.id))
                }
            }
        }.catch {
            // Any failure upstream ends the flow with a single empty list instead of an exception,
            // so collectors see "no templates" and no further updates.
            emit(emptyList())
        }
    }
    
    /**
     * 获取默认模板
     */
    suspend fun getDefaultTemplate(): StepTemplate? {
        // The default template is looked up for the current language only; a default flagged under
        // the other language is not found here.
        val language = getCurrentLanguage()
        return try {
            // A null entity yields null without loading steps, and a DAO exception is also
            // reported as null, so callers cannot tell "none" from "failed".
            val defaultTemplate = stepTemplateDao.getDefaultTemplate(language)
            defaultTemplate?.let { template ->
                val steps = loadStepsForTemplate(template.id)
                template.toModel(steps)
            }
        } catch (e: Exception) {
            AppLogger.e(TAG, "获取默认模板失败: ${e.message}", e)
            null
        }
    }
    
    /**
     * 根据 ID 获取模板
     */
    suspend fun getTemplateById(id: String): StepTemplate? {
        // The template is found by id regardless of language; its steps may come from the cache.
        return try {
            val template = stepTemplateDao.getTemplateById(id)
            template?.let {
                val steps = loadStepsForTemplate(id)
                it.toModel(steps)
            }
        } catch (e: Exception) {
            AppLogger.e(TAG, "获取模板失败: ${e.message}", e)
            null
        }
    }
    
    /**
     * 加载模板的所有步骤(带 LRU 缓存优化)
     */
    internal suspend fun loadStepsForTemplate(templateId: String): List<CustomReleaseStep> {
        // 1. 检查缓存
        val cachedSteps = stepsCache.get(templateId)
        // A cached list is returned as stored, with no database read, so correctness depends on
        // every write path calling invalidateCache for its template.
        if (cachedSteps != null) {
            AppLogger.d(TAG, "从缓存加载步骤: $templateId (${cachedSteps.size}个)")
            return cachedSteps
        }
        
        // 2. 缓存未命中,从数据库加载
        return try {
            // The steps are read once and then each step's options with a separate query, so a
            // template with 9 steps costs 10 queries on a cache miss.
            val stepEntities = customReleaseStepDao.getStepsByTemplateSync(templateId)
            val steps = stepEntities.map { step ->
                val optionEntities = stepOptionDao.getOptionsByStep(step.id)
                val options = optionEntities.map { it.toModel() }
                step.toModel(options)
            }
            
            AppLogger.d(TAG, "🔄 [缓存操作] 准备存入缓存: $templateId (${steps.size}个步骤)")
            steps.forEachIndexed { index, step ->
                AppLogger.d(TAG, "🔄 [缓存操作] 步骤 $index: ${step.questionText} (类型: ${step.answerType})")
            }
            
            // 3. 缓存前验证数据完整性
            if (steps.isEmpty()) {
                // An empty list is returned but not cached, so a template whose steps are written
                // after this read is not hidden behind a stale empty entry.
                AppLogger.w(TAG, "⚠️ [缓存验证] 步骤为空，不缓存: $templateId")
                AppLogger.d(TAG, "从数据库加载步骤但不缓存: $templateId (${steps.size}个)")
                return steps
            }
            
            // A single-step list is also left uncached; only lists of two or more steps are
            // stored, for example the 4-step desire template.
            if (steps.size == 1) {
                AppLogger.w(TAG, "⚠️ [缓存验证] 步骤数量异常(${steps.size}个)，可能是创建中，不缓存: $templateId")
                AppLogger.d(TAG, "从数据库加载步骤但不缓存: $templateId (${steps.size}个)")
                return steps
            }
            
            // 4. 缓存结果
            stepsCache.put(templateId, steps)
            // The list stored is the same one returned, so callers share it with the cache.
            AppLogger.d(TAG, "从数据库加载步骤并缓存: $templateId (${steps.size}个)")
            
            // 5. 验证缓存存储
            val verifyCache = stepsCache.get(templateId)
            // Reading back right after put confirms the entry is present; if the read-back
            // differs, only an error is logged and the loaded steps are still returned.
            if (verifyCache?.size != steps.size) {
                AppLogger.e(TAG, "🚨 [缓存验证失败] 存入缓存后验证失败！期望: ${steps.size}, 实际: ${verifyCache?.size}")
            } else {
                AppLogger.d(TAG, "✅ [缓存验证成功] 缓存存储验证通过: $templateId (${verifyCache.size}个)")
            }
            
            steps
        } catch (e: Exception) {
            // On any failure an empty list is returned and nothing is cached, so a later call
            // retries the database.
            AppLogger.e(TAG, "加载步骤失败: ${e.message}", e)
            emptyList()
        }
    }
    
    /**
     * 根据模板 ID 获取所有步骤(公开方法,供业务层调用)
     */
    suspend fun getStepsForTemplate(templateId: String): List<CustomReleaseStep> {
        // Delegates to loadStepsForTemplate, so it shares the cache and the rule that empty and
        // single-step lists are never cached.
        return loadStepsForTemplate(templateId)
    }
    
    /**
     * 创建新模板
     */
    suspend fun createTemplate(name: String, description: String? = null): StepTemplate? {
        // The new template is stored under the current language, so it appears only in
        // getTemplates flows for that language.
        val language = getCurrentLanguage()
        val trimmedName = name.trim()
        
        // A name that is empty or only whitespace is rejected before any database access and null
        // is returned; an accepted name is stored trimmed.
        if (trimmedName.isEmpty()) {
            AppLogger.e(TAG, "模板名称不能为空")
            return null
        }
        
        return try {
            // The count of existing templates becomes the new order, placing it last: with 3
            // templates already in this language, it gets customOrder 3.
            val customOrder = stepTemplateDao.getTemplateCount(language)
            val newTemplate = StepTemplate(
                id = UUID.randomUUID().toString(),
                name = trimmedName,
                description = description,
                language = language,
                customOrder = customOrder,
                isDefault = false,
                isSystemTemplate = false,
                systemTemplateType = null,
                steps = emptyList(),
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis(),
            )
            // Only the template row is inserted; the returned model has no steps, and steps are
            // added later through createStep.
            stepTemplateDao.insertTemplate(newTemplate.toEntity())
            AppLogger.i(TAG, "创建模板成功: $trimmedName")
            newTemplate
        } catch (e: Exception) {
            AppLogger.e(TAG, "创建模板失败: ${e.message}", e)
            null
        }
    }
    
    /**
     * 更新模板
     */
    suspend fun updateTemplate(template: StepTemplate): Result<Unit> {
        return try {
            // The whole model is written back through toEntity, with both timestamps set to now,
            // before the step cache for this id is evicted.
            stepTemplateDao.updateTemplate(template.toEntity().copy(
                updatedAt = System.currentTimeMillis(),
                lastModified = System.currentTimeMillis(),
            ))
            // ✅ 清除模板缓存,确保下次加载是最新的
            invalidateCache(template.id)
            AppLogger.d(TAG, "🗑️ [更新模板] 已清除模板缓存: ${template.id}")
            AppLogger.i(TAG, "更新模板成功: ${template.name}")
            Result.success(Unit)
        } catch (e: Exception) {
            AppLogger.e(TAG, "更新模板失败: ${e.message}", e)
            Result.failure(e)
        }
    }
    
    /**
     * 更新模板(简化版)
     */
    suspend fun updateTemplate(templateId: String, name: String, description: String?): Boolean {
        return try {
            // A missing template returns false without an exception; only the name, description
            // and timestamps change, all other stored fields are kept.
            val existing = stepTemplateDao.getTemplateById(templateId) ?: return false
            stepTemplateDao.updateTemplate(existing.copy(
                name = name,
                templateDescription = description,
                updatedAt = System.currentTimeMillis(),
                lastModified = System.currentTimeMillis(),
            ))
            AppLogger.i(TAG, "更新模板成功: $name")
            true
        } catch (e: Exception) {
            AppLogger.e(TAG, "更新模板失败: ${e.message}", e)
            false
        }
    }
    
    /**
     * 删除模板
     */
    suspend fun deleteTemplate(templateId: String): Result<Unit> {
        // Both template and steps are marked deleted rather than removed, the template first;
        // options are left as they are.
        return try {
            // 软删除模板
            stepTemplateDao.softDeleteTemplate(templateId)
            // 软删除关联的步骤
            customReleaseStepDao.softDeleteStepsByTemplate(templateId)
            AppLogger.i(TAG, "删除模板成功")
            Result.success(Unit)
        } catch (e: Exception) {
            AppLogger.e(TAG, "删除模板失败: ${e.message}", e)
            Result.failure(e)
        }
    }
    
    /**
     * 复制模板
     */
    suspend fun duplicateTemplate(
        templateId: String,
        newName: String,
        description: String? = null,
    ): Result<StepTemplate> {
        return try {
            // The original is read through getTemplateById, so its steps may come from the cache;
            // a missing template yields a failed Result rather than null.
            val original = getTemplateById(templateId) ?: return Result.failure(
                Exception("Template not found"),
            )
            
            // The copy keeps the original's language, customOrder and timestamps but gets a new id
            // and is never default or a system template; a null description keeps the original
            // one.
            val newTemplate = original.copy(
                id = UUID.randomUUID().toString(),
                name = newName,
                description = description ?: original.description,
                isDefault = false,
                isSystemTemplate = false,
                systemTemplateType = null,
            )
            
            // 插入新模板
            stepTemplateDao.insertTemplate(newTemplate.toEntity())
            
            // 复制所有步骤
            val copiedSteps = original.steps.map { step ->
                val newStep = step.copy(
                    id = UUID.randomUUID().toString(),
                    templateId = newTemplate.id,
                )
                // Each step is copied with a new id and pointed at the new template before
                // insertion, so the original template's steps are untouched.
                customReleaseStepDao.insertStep(newStep.toEntity())
                
                // 复制选项
                newStep.copy(options = step.options.map { option ->
                    val newOption = option.copy(id = UUID.randomUUID().toString())
                    // Options get new ids and are stored against the new step id, keeping their
                    // text, value and displayOrder.
                    stepOptionDao.insertOption(newOption.toEntity(newStep.id))
                    newOption
                })
            }
            
            AppLogger.i(TAG, "复制模板成功: $newName")
            // The returned model carries the copied steps and options as built in memory, without
            // reading them back from the database.
            Result.success(newTemplate.copy(steps = copiedSteps))
        } catch (e: Exception) {
            AppLogger.e(TAG, "复制模板失败: ${e.message}", e)
            Result.failure(e)
        }
    }
    
    /**
     * 设置默认模板
     * 注意:会同步更新 DefaultReleaseConfig
     */
    suspend fun setDefaultTemplate(templateId: String): Result<Unit> {
        // 1. 设置内部标记
        val result = setDefaultTemplateInternal(templateId)
        
        // If setting the flag fails, the config is not touched and the failure is returned
        // unchanged.
        if (result.isFailure) {
            return result
        }
        
        // 2. 同步到 DefaultReleaseConfig
        try {
            // The field is read once into a local so the null check and the call use the same
            // reference.
            val configRepo = defaultReleaseConfigRepository
            if (configRepo == null) {
                AppLogger.d(TAG, "⚠️ 配置仓库未设置，跳过同步")
                return result
            }
            
            // The template is read again for its name; if it vanished in between, nothing is
            // synced and success is still returned.
            val template = stepTemplateDao.getTemplateById(templateId)
            template?.let {
                configRepo.setDefaultFlow(
                    flowId = it.id,
                    flowName = it.name,
                )
                AppLogger.i(TAG, "✅ 已同步到 DefaultReleaseConfig: ${it.name}")
            }
        } catch (e: Exception) {
            // A sync failure is only logged as a warning, so callers get success whenever the
            // default flag itself was set.
            AppLogger.w(TAG, "同步到配置失败，但模板设置成功: ${e.message}")
            // 不影响主流程，返回成功
        }
        
        return result
    }
    
    /**
     * 只设置模板内部的默认标记
     * 不会同步到 DefaultReleaseConfig
     */
    suspend fun setDefaultTemplateInternal(templateId: String): Result<Unit> {
        return try {
            val language = getCurrentLanguage()
            // The lookup only proves the template exists; a missing id fails before any flag is
            // cleared.
            val template = stepTemplateDao.getTemplateById(templateId)
                ?: return Result.failure(Exception("Template not found"))
            
            // Clearing must come first: setting the new flag and then clearing would leave the
            // language with no default at all.
            stepTemplateDao.clearDefaultFlags(language)
            stepTemplateDao.setDefaultTemplate(templateId)
            
            AppLogger.i(TAG, "设置默认模板成功: $templateId")
            Result.success(Unit)
        } catch (e: Exception) {
            AppLogger.e(TAG, "设置默认模板失败: ${e.message}", e)
            Result.failure(e)
        }
    }
    
    /**
     * 创建新步骤
     */
    suspend fun createStep(
        templateId: String,
        questionText: String,
        answerType: AnswerType,
        options: List<Pair<String, String>>?,
        customOrder: Int,
        isSystemStep: Boolean = false,
        systemStepType: SystemStepType? = null,
    ): CustomReleaseStep? {
        // Any failure, including one after the step row is written, is reported as null.
        return try {
            val language = getCurrentLanguage()
            val stepId = UUID.randomUUID().toString()
            
            // 创建步骤
            val newStep = CustomReleaseStep(
                id = stepId,
                questionText = questionText,
                answerType = answerType,
                language = language,
                customOrder = customOrder,
                isDefault = false,
                isSystemStep = isSystemStep,
                systemStepType = systemStepType,
                templateId = templateId,
                options = emptyList(),
            )
            
            // The step row is inserted before its options because each option is stored against
            // stepId. Option displayOrder follows list position, so the first pair gets 0 and the
            // second gets 1. Null options insert none.
            customReleaseStepDao.insertStep(newStep.toEntity())
            
            // 插入选项
            options?.forEachIndexed { index, (label, value) ->
                val optionId = UUID.randomUUID().toString()
                val newOption = StepOption(
                    id = optionId,
                    text = label,
                    value = value,
                    displayOrder = index,
                )
                stepOptionDao.insertOption(newOption.toEntity(stepId))
            }
            
            // 清除模板缓存
            invalidateCache(templateId)
            AppLogger.i(TAG, "创建步骤成功: $questionText")
            
            // 重新加载步骤
            val insertedStep = customReleaseStepDao.getStepById(stepId)
            // The step and its options are read back from the database after the cache eviction,
            // so the returned model reflects what was actually stored.
            val insertedOptions = stepOptionDao.getOptionsByStep(stepId)
            // Null is returned if the step row cannot be read back.
            insertedStep?.let { it.toModel(insertedOptions.map { it.toModel() }) }
        } catch (e: Exception) {
            AppLogger.e(TAG, "创建步骤失败: ${e.message}", e)
            null
        }
    }
    
    /**
     * 更新步骤
     */
    suspend fun updateStep(
        stepId: String,
        questionText: String,
        answerType: AnswerType,
        options: List<Pair<String, String>>?,
    ): Boolean {
        return try {
            // An unknown step id returns false before anything is written.
            val existing = customReleaseStepDao.getStepById(stepId) ?: return false
            
            // 更新步骤
            val updated = existing.copy(
                questionText = questionText,
                answerType = answerType.toStorageString(),
            )
            // The existing row is kept and only the question and answer type change, so its order,
            // template and system flags stay as they were.
            customReleaseStepDao.updateStep(updated)
            
            // 删除旧选项
            stepOptionDao.deleteOptionsByStep(stepId)
            
            // 插入新选项
            options?.forEachIndexed { index, (label, value) ->
                val optionId = UUID.randomUUID().toString()
                // Options are replaced, not merged: all old ones were deleted above and the new
                // list is written with displayOrder 0, 1, 2; passing null leaves the step with no
                // options.
                val newOption = StepOption(
                    id = optionId,
                    text = label,
                    value = value,
                    displayOrder = index,
                )
                stepOptionDao.insertOption(newOption.toEntity(stepId))
            }
            
            // 清除模板缓存
            existing.templateID?.let { invalidateCache(it) }
            // The cache is evicted only when the stored step has a template id; a step with none
            // updates the database alone.
            AppLogger.i(TAG, "更新步骤成功: $questionText")
            true
        } catch (e: Exception) {
            AppLogger.e(TAG, "更新步骤失败: ${e.message}", e)
            false
        }
    }
    
    /**
     * 保存步骤顺序
     */
    suspend fun updateStepOrders(templateId: String, steps: List<CustomReleaseStep>) {
        // No try block here, so a DAO exception propagates to the caller and steps after the
        // failing one keep their old order.
        steps.forEach { step ->
            customReleaseStepDao.getStepById(step.id)?.let {
                // Only customOrder is taken from each model, converted to the Long stored on the
                // entity; ids with no stored row are skipped silently.
                customReleaseStepDao.updateStep(it.copy(customOrder = step.customOrder.toLong()))
            }
        }
        // Eviction happens once, after all orders are written, so a read in between may still see
        // the cached old order.
        invalidateCache(templateId)
    }
    
    /**
     * 删除步骤
     */
    suspend fun deleteStep(stepId: String): Boolean {
        // Returns true even when no step had this id, because the soft delete runs without
        // checking that a row was found.
        return try {
            // 获取步骤信息（删除前）
            val step = customReleaseStepDao.getStepById(stepId)
            // The step is read before deletion because its template id is needed afterwards to
            // evict the right cache entry.
            val templateId = step?.templateID
            
            // 调试日志
            AppLogger.d(TAG, "🔍 [删除步骤] 准备删除步骤: $stepId")
            AppLogger.d(TAG, "🔍 [删除步骤] 获取到的步骤信息: $step")
            AppLogger.d(TAG, "🔍 [删除步骤] 提取的templateId: $templateId")
            
            // 软删除步骤
            customReleaseStepDao.softDeleteStep(stepId)
            
            // 清除模板缓存
            if (templateId != null) {
                // Without a template id the cache cannot be targeted, so that template's cached
                // list stays until evicted elsewhere.
                AppLogger.d(TAG, "🗑️ [删除步骤] 准备清除模板缓存: $templateId")
                invalidateCache(templateId)
                AppLogger.d(TAG, "🗑️ [删除步骤] 已清除模板缓存: $templateId")
            } else {
                AppLogger.w(TAG, "⚠️ [删除步骤] templateId 为空，无法清除缓存")
            }
            
            AppLogger.i(TAG, "删除步骤成功")
            true
        } catch (e: Exception) {
            AppLogger.e(TAG, "删除步骤失败: ${e.message}", e)
            false
        }
    }
    
    /**
     * 恢复系统默认步骤
     */
    suspend fun resetToDefaults(templateId: String): Boolean {
        // Existing steps are soft-deleted first, then the nine defaults are recreated, so the
        // template briefly has no live steps.
        return try {
            // 删除模板的所有现有步骤
            customReleaseStepDao.softDeleteStepsByTemplate(templateId)
            
            // 获取模板信息以确定语言
            val template = stepTemplateDao.getTemplateById(templateId)
            // The template's own language wins; the current locale is used only when the template
            // row is missing.
            val language = template?.language ?: getCurrentLanguage()
            
            // 重新创建系统默认步骤
            val isEnglish = language != "zh-Hans"
            // Both language lists hold nine entries in the same order, so index i in steps matches
            // index i in stepOptions below.
            val steps = if (isEnglish) {
                listOf(
                    Triple("What are you feeling right now?", AnswerType.EMOTION_SELECTION, SystemStepType.EMOTION),
                    Triple("Which desire does this feeling relate to?", AnswerType.DESIRE_TYPE, SystemStepType.DESIRE),
                    Triple("Could you allow this wanting to be here?", AnswerType.OPTIONS, null),
                    Triple("Could you let it go?", AnswerType.OPTIONS, null),
                    Triple("Would you let it go?", AnswerType.OPTIONS, null),
                    Triple("When?", AnswerType.OPTIONS, null),
                    Triple("Could you let go a little more?", AnswerType.OPTIONS, null),
                    Triple("Could you let go even more?", AnswerType.OPTIONS, null),
                    Triple("Do you feel a little better or lighter now?", AnswerType.OPTIONS, null),
                )
            } else {
                listOf(
                    Triple("你现在的感受是什么？", AnswerType.EMOTION_SELECTION, SystemStepType.EMOTION),
                    Triple("这种感受可以归类于哪种想要？", AnswerType.DESIRE_TYPE, SystemStepType.DESIRE),
                    Triple("你能允许这种想要存在吗？", AnswerType.OPTIONS, null),
                    Triple("你能释放它吗？", AnswerType.OPTIONS, null),
                    Triple("你愿意释放它吗？", AnswerType.OPTIONS, null),
                    Triple("什么时候释放？", AnswerType.OPTIONS, null),
                    Triple("你能再释放一点吗？", AnswerType.OPTIONS, null),
                    Triple("你能再多释放一点吗？", AnswerType.OPTIONS, null),
                    Triple("现在，你有感觉好一点或更轻松一点吗？", AnswerType.OPTIONS, null),
                )
            }
            
            // 各步骤对应的选项
            val stepOptions = if (isEnglish) {
                // The two null entries line up with the emotion and desire steps, which take no
                // fixed options; the other seven are two-option lists.
                listOf(
                    null, // step 0: emotion
                    null, // step 1: desire
                    listOf(Pair("No", "cannot"), Pair("Yes", "can")), // step 2
                    listOf(Pair("No", "cannot"), Pair("Yes", "can")), // step 3
                    listOf(Pair("No", "unwilling"), Pair("Yes", "willing")), // step 4
                    listOf(Pair("Later", "later"), Pair("Now", "now")), // step 5
                    listOf(Pair("No", "cannot"), Pair("Yes", "can")), // step 6
                    listOf(Pair("No", "cannot"), Pair("Yes", "can")), // step 7
                    listOf(Pair("No", "not_have"), Pair("Yes", "have")), // step 8
                )
            } else {
                listOf(
                    null, // step 0
                    null, // step 1
                    listOf(Pair("不能", "cannot"), Pair("能", "can")), // step 2
                    listOf(Pair("不能", "cannot"), Pair("能", "can")), // step 3
                    listOf(Pair("不愿意", "unwilling"), Pair("愿意", "willing")), // step 4
                    listOf(Pair("以后", "later"), Pair("现在", "now")), // step 5
                    listOf(Pair("不能", "cannot"), Pair("能", "can")), // step 6
                    listOf(Pair("不能", "cannot"), Pair("能", "can")), // step 7
                    listOf(Pair("没有", "not_have"), Pair("有", "have")), // step 8
                )
            }
            
            // 创建步骤和选项
            steps.forEachIndexed { index, (question, answerType, systemType) ->
                createStep(templateId, question, answerType, stepOptions[index], index, systemType != null, systemType)
            }
            
            // createStep reports its own failures as null and they are not checked, so true is
            // returned even if some steps were not recreated.
            AppLogger.i(TAG, "恢复系统默认步骤成功")
            true
        } catch (e: Exception) {
            AppLogger.e(TAG, "恢复系统默认步骤失败: ${e.message}", e)
            false
        }
    }
    
    /**
     * 确保系统模板存在(按当前语言)
     */
    suspend fun ensureSystemTemplateExists() {
        // Each of the three system template types is checked for the current language and created
        // only if missing, so repeated calls do not add duplicates.
        try {
            val language = getCurrentLanguage()
            AppLogger.i(TAG, "🔧 [系统模板检查] 开始检查系统模板 - 语言: $language")
            AppLogger.i(TAG, "🔧 [系统模板检查] 当前缓存大小: ${stepsCache.size()}")
            AppLogger.d(TAG, "🔧 [系统模板检查] 缓存快照记录开始")
            
            // Set when any template is created, so the whole cache is cleared once at the end
            // rather than per template.
            var createdAny = false
            
            // 检查标准流程模板
            val standardTemplate = stepTemplateDao.getSystemTemplateByType(
                SystemTemplateType.STANDARD.toStorageString(),
                language,
            )
            // A missing standard template is built with its 9 steps; an existing one only has its
            // cache entry evicted so its steps are reread next time.
            if (standardTemplate == null) {
                AppLogger.i(TAG, "🔧 [系统模板检查] 创建系统标准流程模板...")
                createStandardTemplate(language)
                createdAny = true
            } else {
                AppLogger.d(TAG, "🔧 [系统模板检查] 系统标准流程模板已存在")
                // Evicting existing system templates forces their steps to be reloaded from the
                // database on the next read.
                invalidateCache(standardTemplate.id)
                AppLogger.d(TAG, "🔧 [系统模板检查] 已清除标准流程模板缓存: ${standardTemplate.id}")
            }
            
            // 检查情绪释放流程模板
            val emotionTemplate = stepTemplateDao.getSystemTemplateByType(
                SystemTemplateType.EMOTION_RELEASE.toStorageString(),
                language,
            )
            if (emotionTemplate == null) {
                AppLogger.i(TAG, "🔧 [系统模板检查] 创建系统情绪释放流程模板...")
                createEmotionReleaseTemplate(language)
                createdAny = true
            } else {
                AppLogger.d(TAG, "🔧 [系统模板检查] 系统情绪释放流程模板已存在")
                invalidateCache(emotionTemplate.id)
                AppLogger.d(TAG, "🔧 [系统模板检查] 已清除情绪释放流程模板缓存: ${emotionTemplate.id}")
            }
            
            // 检查欲望释放流程模板
            val desireTemplate = stepTemplateDao.getSystemTemplateByType(
                SystemTemplateType.DESIRE_RELEASE.toStorageString(),
                language,
            )
            if (desireTemplate == null) {
                AppLogger.i(TAG, "🔧 [系统模板检查] 创建系统欲望释放流程模板...")
                createDesireReleaseTemplate(language)
                createdAny = true
            } else {
                AppLogger.d(TAG, "🔧 [系统模板检查] 系统欲望释放流程模板已存在")
                invalidateCache(desireTemplate.id)
                AppLogger.d(TAG, "🔧 [系统模板检查] 已清除欲望释放流程模板缓存: ${desireTemplate.id}")
            }
            
            // 如果创建了新模板，清除所有缓存以确保数据完整性
            if (createdAny) {
                // Clearing everything here also drops the entries of user templates, which will
                // reload from the database on next access.
                clearCache()
                AppLogger.i(TAG, "✅ [系统模板检查] 已创建新模板，清除所有缓存以确保数据完整性")
            }
            
            // 所有系统模板检查和创建完成后，统一记录缓存状态
            AppLogger.d(TAG, "🔧 [系统模板检查] 检查后缓存大小: ${stepsCache.size()}")
            AppLogger.d(TAG, "🔧 [系统模板检查] 系统模板创建完成，缓存状态已更新")
            AppLogger.i(TAG, "系统模板检查完成")
        } catch (e: Exception) {
            // Errors are logged and swallowed, so startup continues; a failure part-way stops the
            // remaining checks for this call.
            AppLogger.e(TAG, "创建系统模板失败: ${e.message}", e)
        }
    }
    
    /**
     * 创建标准流程模板
     */
    private suspend fun createStandardTemplate(language: String) {
        // Any language other than "zh-Hans" gets the English steps and names.
        val isEnglish = language != "zh-Hans"
        
        // 构建步骤列表
        val steps = if (isEnglish) {
            listOf(
                StepDef("What are you feeling right now?", AnswerType.EMOTION_SELECTION, true, SystemStepType.EMOTION, null),
                StepDef("Which desire does this feeling relate to?", AnswerType.DESIRE_TYPE, true, SystemStepType.DESIRE, null),
                StepDef("Could you allow this wanting to be here?", AnswerType.OPTIONS, false, null, listOf(Pair("No", "cannot"), Pair("Yes", "can"))),
                StepDef("Could you let it go?", AnswerType.OPTIONS, false, null, listOf(Pair("No", "cannot"), Pair("Yes", "can"))),
                StepDef("Would you let it go?", AnswerType.OPTIONS, false, null, listOf(Pair("No", "unwilling"), Pair("Yes", "willing"))),
                StepDef("When?", AnswerType.OPTIONS, false, null, listOf(Pair("Later", "later"), Pair("Now", "now"))),
                StepDef("Could you let go a little more?", AnswerType.OPTIONS, false, null, listOf(Pair("No", "cannot"), Pair("Yes", "can"))),
                StepDef("Could you let go even more?", AnswerType.OPTIONS, false, null, listOf(Pair("No", "cannot"), Pair("Yes", "can"))),
                StepDef("Do you feel a little better or lighter now?", AnswerType.OPTIONS, false, null, listOf(Pair("No", "not_have"), Pair("Yes", "have"))),
            )
        } else {
            listOf(
                StepDef("你现在的感受是什么？", AnswerType.EMOTION_SELECTION, true, SystemStepType.EMOTION, null),
                StepDef("这种感受可以归类于哪种想要？", AnswerType.DESIRE_TYPE, true, SystemStepType.DESIRE, null),
                StepDef("你能允许这种想要存在吗？", AnswerType.OPTIONS, false, null, listOf(Pair("不能", "cannot"), Pair("能", "can"))),
                StepDef("你能释放它吗？", AnswerType.OPTIONS, false, null, listOf(Pair("不能", "cannot"), Pair("能", "can"))),
                StepDef("你愿意释放它吗？", AnswerType.OPTIONS, false, null, listOf(Pair("不愿意", "unwilling"), Pair("愿意", "willing"))),
                StepDef("什么时候释放？", AnswerType.OPTIONS, false, null, listOf(Pair("以后", "later"), Pair("现在", "now"))),
                StepDef("你能再释放一点吗？", AnswerType.OPTIONS, false, null, listOf(Pair("不能", "cannot"), Pair("能", "can"))),
                StepDef("你能再多释放一点吗？", AnswerType.OPTIONS, false, null, listOf(Pair("不能", "cannot"), Pair("能", "can"))),
                StepDef("现在，你有感觉好一点或更轻松一点吗？", AnswerType.OPTIONS, false, null, listOf(Pair("没有", "not_have"), Pair("有", "have"))),
            )
        }
        
        // The standard template is inserted with customOrder 0 and isDefault true, so it sorts
        // first and is flagged default.
        createTemplateWithSteps(
            language = language,
            name = if (isEnglish) "Standard Release Flow" else "系统标准流程",
            description = if (isEnglish) "Classic Sedona Method 9-step complete process" else "经典的圣多纳释放法9步骤完整流程",
            customOrder = 0,
            isDefault = true,
            systemTemplateType = SystemTemplateType.STANDARD,
            steps = steps,
        )
    }
    
    /**
     * 创建情绪释放流程模板
     */
    private suspend fun createEmotionReleaseTemplate(language: String) {
        // Same language rule as the standard template; this template has 6 steps and no desire
        // step.
        val isEnglish = language != "zh-Hans"
        
        val steps = if (isEnglish) {
            listOf(
                StepDef("What are you feeling right now?", AnswerType.EMOTION_SELECTION, true, SystemStepType.EMOTION, null),
                StepDef("Could you just allow yourself to feel it?", AnswerType.OPTIONS, false, null, listOf(Pair("No", "cannot"), Pair("Yes", "can"))),
                StepDef("Could you let it go?", AnswerType.OPTIONS, false, null, listOf(Pair("No", "cannot"), Pair("Yes", "can"))),
                StepDef("Would you let it go?", AnswerType.OPTIONS, false, null, listOf(Pair("No", "unwilling"), Pair("Yes", "willing"))),
                StepDef("When?", AnswerType.OPTIONS, false, null, listOf(Pair("Later", "later"), Pair("Now", "now"))),
                StepDef("Do you feel a little better or lighter now?", AnswerType.OPTIONS, false, null, listOf(Pair("No", "not_have"), Pair("Yes", "have"))),
            )
        } else {
            listOf(
                StepDef("你现在的感受是什么？", AnswerType.EMOTION_SELECTION, true, SystemStepType.EMOTION, null),
                StepDef("你能仅仅是允许自己感受它吗？", AnswerType.OPTIONS, false, null, listOf(Pair("不能", "cannot"), Pair("能", "can"))),
                StepDef("你能释放它吗？", AnswerType.OPTIONS, false, null, listOf(Pair("不能", "cannot"), Pair("能", "can"))),
                StepDef("你愿意释放它吗？", AnswerType.OPTIONS, false, null, listOf(Pair("不愿意", "unwilling"), Pair("愿意", "willing"))),
                StepDef("什么时候释放？", AnswerType.OPTIONS, false, null, listOf(Pair("以后", "later"), Pair("现在", "now"))),
                StepDef("现在，你有感觉好一点或更轻松一点吗？", AnswerType.OPTIONS, false, null, listOf(Pair("没有", "not_have"), Pair("有", "have"))),
            )
        }
        
        // customOrder 1 puts this template after the standard one.
        createTemplateWithSteps(
            language = language,
            name = if (isEnglish) "Emotion Release Flow" else "系统情绪释放流程",
            description = if (isEnglish) "6-step quick process focused on emotion release" else "专注于情绪释放的6步骤快速流程",
            customOrder = 1,
            isDefault = false,
            systemTemplateType = SystemTemplateType.EMOTION_RELEASE,
            steps = steps,
        )
    }
    
    /**
     * 创建欲望释放流程模板（4步简化流程）
     */
    private suspend fun createDesireReleaseTemplate(language: String) {
        // Same language rule; this template keeps only the emotion, desire, let-go and check
        // steps.
        val isEnglish = language != "zh-Hans"
        
        val steps = if (isEnglish) {
            listOf(
                StepDef("What are you feeling right now?", AnswerType.EMOTION_SELECTION, true, SystemStepType.EMOTION, null),
                StepDef("Which desire does this feeling relate to?", AnswerType.DESIRE_TYPE, true, SystemStepType.DESIRE, null),
                StepDef("Could you let it go?", AnswerType.OPTIONS, false, null, listOf(Pair("No", "cannot"), Pair("Yes", "can"))),
                StepDef("Do you feel a little better or lighter now?", AnswerType.OPTIONS, false, null, listOf(Pair("No", "not_have"), Pair("Yes", "have"))),
            )
        } else {
            listOf(
                StepDef("你现在的感受是什么？", AnswerType.EMOTION_SELECTION, true, SystemStepType.EMOTION, null),
                StepDef("这种感受可以归类于哪种想要？", AnswerType.DESIRE_TYPE, true, SystemStepType.DESIRE, null),
                StepDef("你能释放它吗？", AnswerType.OPTIONS, false, null, listOf(Pair("不能", "cannot"), Pair("能", "can"))),
                StepDef("现在，你有感觉好一点或更轻松一点吗？", AnswerType.OPTIONS, false, null, listOf(Pair("没有", "not_have"), Pair("有", "have"))),
            )
        }
        
        // customOrder 2 places it after the emotion release template.
        createTemplateWithSteps(
            language = language,
            name = if (isEnglish) "Desire Release Flow" else "系统欲望释放流程",
            description = if (isEnglish) "4-step simplified process for desire release" else "针对欲望释放的4步骤精简流程",
            customOrder = 2, // 排在情绪释放之后
            isDefault = false,
            systemTemplateType = SystemTemplateType.DESIRE_RELEASE,
            steps = steps,
        )
    }
    
    /**
     * 步骤定义数据类
     */
    data class StepDef(
        val question: String,
        val answerType: AnswerType,
        val isSystem: Boolean,
        val systemType: SystemStepType?,
        val options: List<Pair<String, String>>?,
    )
    
    /**
     * 根据步骤定义创建模板
     */
    private suspend fun createTemplateWithSteps(
        language: String,
        name: String,
        description: String,
        customOrder: Int,
        isDefault: Boolean,
        systemTemplateType: SystemTemplateType,
        steps: List<StepDef>,
    ) {
        /**
         * One timestamp is shared so createdAt and updatedAt are equal on the new template.
         */
        val templateId = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()
        
        AppLogger.i(TAG, "🔧 [创建系统模板] 开始创建模板: $name")
        AppLogger.d(TAG, "🔧 [创建系统模板] 模板ID: $templateId")
        AppLogger.i(TAG, "🔧 [创建系统模板] 步骤数量: ${steps.size}")
        
        // 检查这个 ID 是否在缓存中
        val existingCache = stepsCache.get(templateId)
        /**
         * A freshly generated id should not be in the cache; a hit is only logged as a warning and
         * creation continues.
         */
        if (existingCache != null) {
            AppLogger.w(TAG, "🚨 [ID冲突警告] 新生成的模板ID $templateId 与现有缓存冲突！现有缓存步骤数: ${existingCache.size}")
        }
        
        // 创建模板
        val template = StepTemplate(
            id = templateId,
            name = name,
            description = description,
            language = language,
            customOrder = customOrder,
            isDefault = isDefault,
            isSystemTemplate = true,
            systemTemplateType = systemTemplateType,
            steps = emptyList(),
            createdAt = now,
            updatedAt = now,
        )
        /**
         * The template row goes in before its steps, so every step row refers to an existing
         * template id.
         */
        stepTemplateDao.insertTemplate(template.toEntity())
        AppLogger.d(TAG, "🔧 [创建系统模板] 模板实体已插入数据库")
        
        // 创建步骤和选项
        val createdSteps = mutableListOf<CustomReleaseStep>()
        /**
         * Step order follows list position: the first StepDef gets customOrder 0 and the fourth
         * gets 3.
         */
        steps.forEachIndexed { index, stepDef ->
            val stepId = UUID.randomUUID().toString()
            // Every generated step is marked default; isSystemStep comes from the definition, true
            // only for the emotion and desire steps.
            val newStep = CustomReleaseStep(
                id = stepId,
                questionText = stepDef.question,
                answerType = stepDef.answerType,
                language = language,
                customOrder = index,
                isDefault = true,
                isSystemStep = stepDef.isSystem,
                systemStepType = stepDef.systemType,
                templateId = templateId,
                options = emptyList(),
            )
            // The step row is written before its options, because each option is stored against
            // stepId.
            customReleaseStepDao.insertStep(newStep.toEntity())
            AppLogger.d(TAG, "🔧 [创建系统模板] 步骤 $index 已插入: ${stepDef.question}")
            
            val createdOptions = mutableListOf<StepOption>()
            // Null options, as on the emotion and desire steps, insert none; otherwise
            // displayOrder follows list position.
            stepDef.options?.forEachIndexed { optIndex, (label, value) ->
                val optionId = UUID.randomUUID().toString()
                val newOption = StepOption(
                    id = optionId,
                    text = label,
                    value = value,
                    displayOrder = optIndex,
                )
                stepOptionDao.insertOption(newOption.toEntity(stepId))
                createdOptions.add(newOption)
                AppLogger.d(TAG, "🔧 [创建系统模板] 选项 $optIndex 已插入: $label -> $value")
            }
            
            // The collected step models are kept in memory only; the database rows written above
            // are the source for later reads.
            createdSteps.add(newStep.copy(options = createdOptions))
        }
        
        // 新创建的系统模板不加入缓存
        AppLogger.w(TAG, "🔧 [创建系统模板] 注意：新创建的系统模板 $templateId 不会加入缓存，避免污染现有缓存")
        
        /**
         * No try block here, so an exception propagates to ensureSystemTemplateExists, which logs
         * it and stops its checks.
         */
        AppLogger.i(TAG, "创建系统模板完成: $name, 步骤数: ${steps.size}")
    }
}
