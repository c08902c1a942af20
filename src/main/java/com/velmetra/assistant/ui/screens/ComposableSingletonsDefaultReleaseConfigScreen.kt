/*
 * Supplies stored composable lambdas for the default release config screen: a titleLarge title,
 * plus lazy-list items for the flow and control section headers, a flow description footer, and
 * the system and custom group headers of the flow selector. Each one resolves its string resource
 * when composed.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R

// Composable lambdas used by the default release config screen.
val defaultReleaseConfigTitleLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.default_release_config),
        style = MaterialTheme.typography.titleLarge
    )
}

/**
 * Opens the flow section; the description item below goes with it.
 */
val defaultReleaseConfigFlowSectionHeaderLambda: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(stringResource(R.string.default_release_config_section_flow))
}

/**
 * Passes explanatory text to SectionFooter rather than SectionHeader.
 */
val defaultReleaseConfigFlowDescriptionLambda: @Composable LazyItemScope.() -> Unit = {
    SectionFooter(stringResource(R.string.default_release_config_flow_description))
}

// Headers of the system and custom groups in the flow selector.
val defaultReleaseConfigSystemFlowsHeaderLambda: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(stringResource(R.string.select_default_flow_system_section))
}

val defaultReleaseConfigCustomFlowsHeaderLambda: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(stringResource(R.string.select_default_flow_custom_section))
}

/**
 * Header for the control section, built the same way as the flow header.
 */
val defaultReleaseConfigControlSectionHeaderLambda: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(stringResource(R.string.default_release_config_section_control))
}
