package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.components.ProfileActionButton
import com.velmetra.assistant.ui.components.ProfileActionButtonColor

/* JADX INFO: compiled from: ProfileScreen.kt */
internal class ProfileScreenReleaseFlowButtonItem(
    private val onNavigateToReleaseFlowManagement: () -> Unit
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        val icon: ImageVector = Icons.Default.List
        val title = stringResource(R.string.release_flow_button)
        val description = stringResource(R.string.release_flow_button_description)
        val color = ProfileActionButtonColor.ReleaseFlow
        // Remember the click handler while the navigation callback stays the same. The key
        // compares by equality, so a new callback object replaces the handler.
        val onClick = remember(onNavigateToReleaseFlowManagement) {
            ProfileScreenReleaseFlowButtonClick(onNavigateToReleaseFlowManagement)
        }
        ProfileActionButton(icon, title, description, color, onClick)
    }
}
