/*
 * Row content for one flow entry. It shows only the template's name, in body-large text with 16dp
 * padding on every side.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.domain.model.StepTemplate

private class FlowSelectorTemplateContent(
    private val template: StepTemplate
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = template.name,
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
