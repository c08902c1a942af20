/*
 * Exposes both repositories to the screen and wires them together once, when the ViewModel is
 * constructed.
 */
package com.velmetra.assistant.ui.screens

import androidx.lifecycle.ViewModel
import com.velmetra.assistant.data.repository.DefaultReleaseConfigRepository
import com.velmetra.assistant.data.repository.StepTemplateRepository

class DefaultReleaseConfigViewModel(
    configRepository: DefaultReleaseConfigRepository,
    templateRepository: StepTemplateRepository
) : ViewModel() {
    val configRepository = configRepository
    val templateRepository = templateRepository
    init {
        // Runs in init, after both properties are assigned, so the template repository holds the
        // config repository before any caller can use either.
        this.templateRepository.setConfigRepository(this.configRepository)
    }
}
