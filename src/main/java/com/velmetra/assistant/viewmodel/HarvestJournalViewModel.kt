/*
 * Exposes a filtered, observable list of harvest journal entries and wraps repository writes with
 * loading and error state. Repository entries are cached as a StateFlow and combined with three
 * filter flows, so a change to the data or to any filter re-runs applyFilters and emits a new
 * list. The filter setters keep a selected category and the uncategorized flag from both being
 * active. Create, update and delete each launch in viewModelScope, toggle isLoading around the
 * repository call, map a failure to an error key, and then pass the Result to the caller's
 * callback.
 */
package com.velmetra.assistant.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmetra.assistant.data.model.HarvestCategory
import com.velmetra.assistant.data.model.HarvestEntryData
import com.velmetra.assistant.data.model.HarvestLevel
import com.velmetra.assistant.data.repository.HarvestJournalError
import com.velmetra.assistant.data.repository.HarvestRepository
import com.velmetra.assistant.models.ReleaseHistory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class HarvestJournalViewModel(
    private val repository: HarvestRepository
) : ViewModel() {

    // All entries from repository
    private val allEntries = repository.getAllEntries()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            emptyList()
        )

    // Filter state
    private val _selectedLevel = MutableStateFlow<HarvestLevel?>(null)
    val selectedLevel: StateFlow<HarvestLevel?> = _selectedLevel.asStateFlow()

    private val _selectedCategory = MutableStateFlow<HarvestCategory?>(null)
    val selectedCategory: StateFlow<HarvestCategory?> = _selectedCategory.asStateFlow()

    private val _filterUncategorized = MutableStateFlow(false)
    val filterUncategorized: StateFlow<Boolean> = _filterUncategorized.asStateFlow()

    // Combined entries based on filters
    val entries = combine(
        allEntries,
        _selectedLevel,
        _selectedCategory,
        _filterUncategorized
    ) { entries, level, category, filterUncat ->
        applyFilters(entries, level, category, filterUncat)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Loading state
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // Error state
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /**
     * Returns a key string, not display text; any throwable outside the listed HarvestJournalError
     * cases falls back to the save-failed key.
     */
    private fun getErrorMessage(error: Throwable): String {
        return when (error) {
            is HarvestJournalError.InvalidTitle -> "harvest_error_invalid_title"
            is HarvestJournalError.SaveFailed -> "harvest_error_save_failed"
            is HarvestJournalError.LoadFailed -> "harvest_error_load_failed"
            is HarvestJournalError.DeleteFailed -> "harvest_error_delete_failed"
            is HarvestJournalError.EntryNotFound -> "harvest_error_not_found"
            is HarvestJournalError.InvalidUserID -> "harvest_error_invalid_user"
            else -> "harvest_error_save_failed"
        }
    }

    /**
     * Level and category combine as an AND, and the uncategorized flag wins over a selected
     * category: with level L and filterUncategorized true, only entries at level L with a null
     * category remain. With no filter set, the input list is returned unchanged.
     */
    private fun applyFilters(
        entries: List<HarvestEntryData>,
        level: HarvestLevel?,
        category: HarvestCategory?,
        filterUncategorized: Boolean
    ): List<HarvestEntryData> {
        var filtered = entries

        // Apply level filter
        if (level != null) {
            filtered = filtered.filter { it.harvestLevel == level }
        }

        // Apply category filter
        if (filterUncategorized) {
            filtered = filtered.filter { it.harvestCategory == null }
        } else if (category != null) {
            filtered = filtered.filter { it.harvestCategory == category }
        }

        return filtered
    }

    // Actions
    fun createEntry(entry: HarvestEntryData, onResult: (Result<Unit>) -> Unit) {
        viewModelScope.launch {
            // The error is set only after isLoading resets, and a successful call leaves any
            // earlier error in place until clearError.
            _isLoading.value = true
            val result = repository.createEntry(entry)
            _isLoading.value = false

            if (result.isFailure) {
                // isFailure guarantees exceptionOrNull is non-null here.
                _errorMessage.value = getErrorMessage(result.exceptionOrNull()!!)
            }

            // The callback gets the raw Result, while errorMessage holds only the mapped key.
            onResult(result)
        }
    }

    fun updateEntry(entry: HarvestEntryData, onResult: (Result<Unit>) -> Unit) {
        viewModelScope.launch {
            _isLoading.value = true
            val result = repository.updateEntry(entry)
            _isLoading.value = false

            if (result.isFailure) {
                _errorMessage.value = getErrorMessage(result.exceptionOrNull()!!)
            }

            onResult(result)
        }
    }

    fun deleteEntry(id: String, onResult: (Result<Unit>) -> Unit) {
        viewModelScope.launch {
            _isLoading.value = true
            val result = repository.deleteEntry(id)
            _isLoading.value = false

            if (result.isFailure) {
                _errorMessage.value = getErrorMessage(result.exceptionOrNull()!!)
            }

            onResult(result)
        }
    }

    suspend fun getEntryById(id: String): HarvestEntryData? {
        return repository.getEntryById(id)
    }

    fun generateReleaseProcess(history: ReleaseHistory): String {
        return repository.generateReleaseProcess(history)
    }

    fun getHistoryById(historyId: String): ReleaseHistory? {
        return repository.getHistoryById(historyId)
    }

    suspend fun getHistoryByIdSuspend(historyId: String): ReleaseHistory? {
        return repository.getHistoryByIdSuspend(historyId)
    }

    fun setLevelFilter(level: HarvestLevel?) {
        _selectedLevel.value = level
    }

    /**
     * Choosing a category turns off the uncategorized filter; passing null gives the same state as
     * clearCategoryFilter.
     */
    fun setCategoryFilter(category: HarvestCategory?) {
        _selectedCategory.value = category
        _filterUncategorized.value = false
    }

    /**
     * Clears any selected category so the two category filters never apply together.
     */
    fun setUncategorizedFilter() {
        _filterUncategorized.value = true
        _selectedCategory.value = null
    }

    fun clearCategoryFilter() {
        _selectedCategory.value = null
        _filterUncategorized.value = false
    }

    fun clearError() {
        _errorMessage.value = null
    }
}
