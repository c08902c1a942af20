/*
 * Turns a template callback into navigation by passing only the template's id to the supplied
 * function.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.StepTemplate

internal class EditTemplateHandler(
  private val onNavigateToEdit: (String) -> Unit,
) : (StepTemplate) -> Unit {
  override fun invoke(template: StepTemplate): Unit = onNavigateToEdit(template.id)
}
