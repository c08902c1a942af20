/*
 * Holds the editable emotion list for the current language under the "CONTROL" desire type,
 * copying repository flows into read-only StateFlows that the UI observes. At construction it
 * launches default seeding, then list loading, then sort-mode mirroring, as separate coroutines
 * that are never joined, so loading can start before seeding finishes. Deletion is two steps:
 * requestDeleteEmotion stores a pending id and raises the confirmation flag, then confirmDelete or
 * cancelDelete consumes it. Manual moves change the local list first and then persist it, while
 * other edits rely on the collected repository flow to refresh the list, and failures set
 * errorMessage and showError together.
 */
package com.velmetra.assistant.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velmetra.assistant.models.EmotionConfig
import com.velmetra.assistant.models.EmotionConfigSortMode
import com.velmetra.assistant.models.EmotionWords
import com.velmetra.assistant.repository.EmotionConfigRepository
import com.velmetra.assistant.utils.AppLogger

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The language is fixed for the lifetime of the instance, so loading, adding and resetting all use
 * the one value given here.
 */
class EmotionConfigViewModel(
    private val repository: EmotionConfigRepository,
    private val currentLanguage: String
) : ViewModel() {

    private val _emotions = MutableStateFlow<List<EmotionConfig>>(emptyList())
    val emotions: StateFlow<List<EmotionConfig>> = _emotions.asStateFlow()

    private val _sortMode = MutableStateFlow(EmotionConfigSortMode.MANUAL)
    val sortMode: StateFlow<EmotionConfigSortMode> = _sortMode.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private val _showError = MutableStateFlow(false)
    val showError: StateFlow<Boolean> = _showError.asStateFlow()

    private val _showDeleteConfirmation = MutableStateFlow(false)
    val showDeleteConfirmation: StateFlow<Boolean> = _showDeleteConfirmation.asStateFlow()

    private val _showSuccessMessage = MutableStateFlow(false)
    val showSuccessMessage: StateFlow<Boolean> = _showSuccessMessage.asStateFlow()

    /**
     * Pending delete target between requestDeleteEmotion and confirmDelete or cancelDelete; null
     * means no delete is pending.
     */
    private var emotionToDelete: String? = null

    init {
        AppLogger.d("ReleasePractice", "release practice [ViewModel] === EmotionConfigViewModel 初始化 ===")
        AppLogger.d("ReleasePractice", "release practice [ViewModel] 当前语言: $currentLanguage")
        initializeDefaultEmotionsIfNeeded()
        loadEmotions()
        observeSortMode()
    }

    private fun getDefaultEmotionsForLanguage(language: String = currentLanguage): List<String> {
        return EmotionWords.getDefaultEmotions(language)
    }

    /**
     * Both English and Simplified Chinese defaults are seeded whatever the current language is,
     * one after the other in the same coroutine.
     */
    private fun initializeDefaultEmotionsIfNeeded() {
        viewModelScope.launch {
            AppLogger.d("ReleasePractice", "release practice [ViewModel] 开始初始化默认感受...")

            // 初始化英文默认感受
            val enEmotions = EmotionWords.getDefaultEmotions("en")
            AppLogger.d("ReleasePractice", "release practice [ViewModel] 英文默认感受 (${enEmotions.size}个): ${enEmotions.take(3)}")
            repository.initializeDefaultEmotions(
                language = "en",
                desireType = "CONTROL",
                defaultEmotions = enEmotions
            )

            // 初始化中文默认感受
            val zhEmotions = EmotionWords.getDefaultEmotions("zh-Hans")
            AppLogger.d("ReleasePractice", "release practice [ViewModel] 中文默认感受 (${zhEmotions.size}个): ${zhEmotions.take(3)}")
            repository.initializeDefaultEmotions(
                language = "zh-Hans",
                desireType = "CONTROL",
                defaultEmotions = zhEmotions
            )

            AppLogger.d("ReleasePractice", "release practice [ViewModel] 默认感受初始化完成")
        }
    }

    private fun loadEmotions() {
        viewModelScope.launch {
            AppLogger.d("ReleasePractice", "release practice [ViewModel] 开始加载感受 (language=$currentLanguage)")
            // This collection runs until the view model is cleared, and each emission replaces the
            // whole list, including any order set locally by moveEmotionUp or moveEmotionDown.
            repository.getEmotions(
                language = currentLanguage,
                desireType = "CONTROL"
            ).collect { emotions ->
                AppLogger.d("ReleasePractice", "release practice [ViewModel] 收到感受列表: 数量=${emotions.size}")
                if (emotions.isNotEmpty()) {
                    AppLogger.d("ReleasePractice", "release practice [ViewModel] 前3个感受: ${emotions.take(3).map { it.text }}")
                }
                _emotions.value = emotions
            }
        }
    }

    private fun observeSortMode() {
        viewModelScope.launch {
            // The sort mode is only ever written here, so a toggle shows in the UI once the
            // repository's flow emits the new mode.
            repository.sortMode.collect { mode ->
                _sortMode.value = mode
            }
        }
    }

    fun addEmotion(text: String, desireType: String = "CONTROL") {
        viewModelScope.launch {
            val result = repository.addEmotion(
                text = text,
                desireType = desireType,
                language = currentLanguage
            )
            // Success sets no flag here; a new emotion reaches the list only through the flow
            // collected in loadEmotions.
            result.onFailure { error ->
                _errorMessage.value = error.message
                _showError.value = true
            }
        }
    }

    fun cancelDelete() {
        emotionToDelete = null
        _showDeleteConfirmation.value = false
    }

    fun confirmDelete() {
        // The id is cleared at once, so a repeated confirm returns here without
        // deleting twice.
        val id = emotionToDelete ?: return
        emotionToDelete = null
        viewModelScope.launch {
            val currentEmotions = _emotions.value
            // The guard counts the list on screen, not the repository: with one emotion the delete
            // is refused and the repository's message is shown, while with two it goes ahead.
            if (currentEmotions.size <= 1) {
                _errorMessage.value = repository.getMinimumEmotionsRequiredMessage()
                _showError.value = true
                emotionToDelete = null
                _showDeleteConfirmation.value = false
                return@launch
            }

            val result = repository.deleteEmotion(id)
            result.onSuccess {
                emotionToDelete = null
                _showDeleteConfirmation.value = false
                _showSuccessMessage.value = true
            }.onFailure { error ->
                _errorMessage.value = error.message
                _showError.value = true
                emotionToDelete = null
                _showDeleteConfirmation.value = false
            }
        }
    }

    /**
     * Both are reset so a later error never briefly shows the previous message.
     */
    fun dismissError() {
        _showError.value = false
        _errorMessage.value = null
    }

    fun dismissSuccessMessage() {
        _showSuccessMessage.value = false
    }

    fun moveEmotionDown(index: Int) {
        val currentEmotions = _emotions.value.toMutableList()
        // Stops the last item and empty lists: with 3 items, index 2 gives 2 >= 2 and returns, and
        // with an empty list any index of 0 or more is at least -1.
        if (index >= currentEmotions.size - 1) return

        val item = currentEmotions.removeAt(index)
        currentEmotions.add(index + 1, item)
        // The reordered list is shown before it is saved, and the same full list is passed to the
        // repository so both orders match.
        _emotions.value = currentEmotions

        viewModelScope.launch {
            repository.reorderEmotions(currentEmotions)
        }
    }

    fun moveEmotionUp(index: Int) {
        // The first item cannot move up; index 1 in [A, B, C] gives [B, A, C].
        if (index <= 0) return

        val currentEmotions = _emotions.value.toMutableList()
        val item = currentEmotions.removeAt(index)
        currentEmotions.add(index - 1, item)
        _emotions.value = currentEmotions

        viewModelScope.launch {
            repository.reorderEmotions(currentEmotions)
        }
    }

    /**
     * Unlike the move methods, the local list is left alone, so the new order shows only once the
     * repository flow emits.
     */
    fun reorderEmotions(emotions: List<EmotionConfig>) {
        viewModelScope.launch {
            AppLogger.d("ReleasePractice", "release practice [ViewModel] === ViewModel reorderEmotions 调用 ===")
            AppLogger.d("ReleasePractice", "release practice [ViewModel] 传入的emotions列表数量: ${emotions.size}")
            repository.reorderEmotions(emotions)
        }
    }

    fun requestDeleteEmotion(id: String) {
        emotionToDelete = id
        _showDeleteConfirmation.value = true
    }

    /**
     * Only the current language is reset, using the same default list the seeding step takes for
     * that language.
     */
    fun resetToDefaults() {
        viewModelScope.launch {
            val defaultEmotions = getDefaultEmotionsForLanguage()
            repository.resetToDefaults(
                language = currentLanguage,
                desireType = "CONTROL",
                defaultEmotions = defaultEmotions
            )
        }
    }

    fun toggleSortMode() {
        AppLogger.d("ReleasePractice", "release practice [ViewModel] === toggleSortMode 调用 ===")
        AppLogger.d("ReleasePractice", "release practice [ViewModel] 切换前模式: ${_sortMode.value}")
        // Called directly, not in a coroutine, and the new mode reaches _sortMode through
        // observeSortMode.
        repository.toggleSortMode()
        AppLogger.d("ReleasePractice", "release practice [ViewModel] 已调用repository.toggleSortMode()")
    }

    fun updateEmotion(id: String, text: String) {
        viewModelScope.launch {
            // Only the text field is sent, so other fields of the emotion are not part of this
            // update.
            val updates = mapOf("text" to text)
            val result = repository.updateEmotion(id, updates)
            result.onFailure { error ->
                _errorMessage.value = error.message
                _showError.value = true
            }
        }
    }
}
