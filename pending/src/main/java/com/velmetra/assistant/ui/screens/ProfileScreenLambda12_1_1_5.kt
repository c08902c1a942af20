package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.components.ProfileActionButton
import com.velmetra.assistant.ui.components.ProfileActionButtonColor
import kotlin.jvm.internal.Lambda

/* JADX INFO: compiled from: ProfileScreen.kt */
internal class ProfileScreenLambda12_1_1_5(
    private val onNavigateToReleaseFlowDetail: () -> Unit
) : Lambda<Unit>(3), (LazyItemScope, Composer, Int) -> Unit {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, i: Int) {
        if ((i and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(566298959, i, -1, "com.velmetra.assistant.ui.screens.ProfileScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:195)")
            }
            val icon: ImageVector = Icons.Default.List
            val title = stringResource(R.string.release_flow_button, composer, 0)
            val description = stringResource(R.string.release_flow_button_description, composer, 0)
            val color = ProfileActionButtonColor.ReleaseFlow
            // Remember the click handler while the navigation callback stays the same
            composer.startReplaceableGroup(850404543)
            // The instance check compares by identity, so a new callback object replaces the
            // handler even if it behaves the same.
            val changedInstance = composer.changedInstance(onNavigateToReleaseFlowDetail)
            val onNavigate = onNavigateToReleaseFlowDetail
            var remembered = composer.rememberedValue()
            // Composer.Empty means nothing is stored in this slot yet, as on first composition.
            // Either case creates the handler and stores it.
            if (changedInstance || remembered === Composer.Empty) {
                remembered = ProfileScreenLambda12_1_1_5_1_1(onNavigate)
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = remembered as () -> Unit
            // This call pairs with startReplaceableGroup above. An unbalanced group breaks the
            // composer's slot bookkeeping.
            composer.endReplaceableGroup()
            // 3072 marks the color argument as static. Default mask 32 keeps the sixth parameter
            // at its default.
            ProfileActionButton(icon, title, description, color, onClick, null, composer, 3072, 32)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
