package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R

// Composable lambdas used by the default release config screen.
val `defaultReleaseConfigLambda$1`: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.default_release_config),
        style = MaterialTheme.typography.titleLarge
    )
}

/**
 * These LazyItemScope lambdas can only serve as item content within a lazy list.
 */
val `defaultReleaseConfigLambda$3`: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(stringResource(R.string.default_release_config_section_flow))
}

/**
 * Carries the flow description and pairs with the flow section header.
 */
val `defaultReleaseConfigLambda$4`: @Composable LazyItemScope.() -> Unit = {
    SectionFooter(stringResource(R.string.default_release_config_flow_description))
}

// Headers of the system and custom groups in the flow selector.
val `defaultReleaseConfigLambda$15`: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(stringResource(R.string.select_default_flow_system_section))
}

val `defaultReleaseConfigLambda$16`: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(stringResource(R.string.select_default_flow_custom_section))
}

/**
 * Reuses SectionHeader, matching the flow section's header.
 */
val `defaultReleaseConfigLambda$5`: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(stringResource(R.string.default_release_config_section_control))
}
