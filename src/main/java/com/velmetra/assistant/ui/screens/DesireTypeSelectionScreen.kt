/*
 * Renders a screen that shows the current release session's goal and feeling above a vertical list
 * of desire-type buttons. A tap stores the choice in local state, and after half a second that
 * choice is passed to the view model. The list of types comes from a config manager and is rebuilt
 * whenever its includeOnenessAndSeparation flow emits a new value. Each button picks its gradient,
 * border and text colour from whether it is selected and whether the theme background is dark. Its
 * label comes from a per-enum string resource lookup.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ripple
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R
import com.velmetra.assistant.manager.DesireTypeConfigManager
import com.velmetra.assistant.models.DesireType
import com.velmetra.assistant.models.ReleaseSessionData
import com.velmetra.assistant.ui.components.EmotionDisplayCard
import com.velmetra.assistant.ui.components.GlassCard
import com.velmetra.assistant.ui.theme.dynamicBackgroundBrush
import com.velmetra.assistant.viewmodel.ReleaseViewModel
import kotlinx.coroutines.delay

/**
 * Holds the tapped desire type in local state and collects the session from the view model's
 * currentSession flow, so the goal and feeling redraw whenever the session changes.
 */
@Composable
fun DesireTypeSelectionScreen(
    releaseViewModel: ReleaseViewModel,
    modifier: Modifier = Modifier,
    @Suppress("UNUSED_PARAMETER") onComplete: (() -> Unit)? = null,
    @Suppress("UNUSED_PARAMETER") onBack: (() -> Unit)? = null
) {
    var selectedDesire by remember { mutableStateOf<DesireType?>(null) }
    val scrollState = rememberScrollState()
    val currentSession by releaseViewModel.currentSession.collectAsState()
    val context = LocalContext.current
    // Wrapped in remember so getInstance runs once while this screen stays in composition, not on
    // every recomposition.
    val desireTypeConfigManager = remember { DesireTypeConfigManager.getInstance(context) }

    // Collect desire type configuration
    val includeOnenessAndSeparation by desireTypeConfigManager.includeOnenessAndSeparation.collectAsState()
    // getAvailableDesireTypes is a plain call, not a flow, so keying remember on the collected
    // flag is what forces a fresh list when the flag changes; without the key the list would keep
    // its first value.
    val availableDesireTypes = remember(includeOnenessAndSeparation) {
        desireTypeConfigManager.getAvailableDesireTypes()
    }

    // Apply the selection after a short delay
    LaunchedEffect(selectedDesire) {
        // The effect is keyed on selectedDesire, so a new tap cancels any pending delay and
        // restarts it, and only the last choice made within 500 ms reaches setDesireType. The
        // initial null does nothing, and tapping the already selected type leaves the key
        // unchanged, so no second call is made.
        selectedDesire?.let {
            // For example, if CONTROL is tapped and then SECURITY 300 ms later, the CONTROL effect
            // is cancelled and SECURITY is sent about 800 ms after the first tap.
            delay(500)
            releaseViewModel.setDesireType(it)
        }
    }

    // Background Layer
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(dynamicBackgroundBrush())
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Glass card - contains goal, emotion, and desire type selection
            GlassCard {
                Column(
                    verticalArrangement = Arrangement.spacedBy(24.dp)
                ) {
                    // Goal display
                    GoalDisplayCard(goal = currentSession?.goal ?: "")

                    // Emotion display
                    EmotionDisplayCard(emotion = currentSession?.feeling ?: "", null)

                    // Title
                    Text(
                        text = stringResource(R.string.release_desire_title),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )

                    // Options - vertical list
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Each button's highlight comes from equality with selectedDesire, so at
                        // most one button appears selected at a time.
                        availableDesireTypes.forEach { type ->
                            DesireTypeButton(
                                desireType = type,
                                isSelected = selectedDesire == type,
                                onClick = { selectedDesire = type }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one full-width rounded option whose colours depend on selection and theme darkness, and
 * forwards taps to onClick without holding any selection state of its own.
 */
@Composable
fun DesireTypeButton(
    desireType: DesireType,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the ripple's press state survives recomposition of the button.
    val interactionSource = remember { MutableInteractionSource() }

    // Darkness is judged by background luminance below 0.5, so a near-black background counts as
    // dark and a white one (luminance 1.0) does not.
    val isDark = MaterialTheme.colorScheme.background.luminance() < 0.5f

    // Background gradient
    val bgBrush = if (isSelected) {
        // The selected gradient is the same in both themes; only the unselected look depends on
        // isDark.
        Brush.linearGradient(
            colors = listOf(Color(0xFF5856D6), Color(0xFFAF52DE))
        )
    } else {
        if (isDark) {
            Brush.linearGradient(
                colors = listOf(Color(0xFF1E1E26).copy(alpha = 0.92f), Color(0xFF1E1E26).copy(alpha = 0.85f))
            )
        } else {
            Brush.linearGradient(
                colors = listOf(Color.White.copy(alpha = 0.7f), Color.White.copy(alpha = 0.5f))
            )
        }
    }

    // A selected button gets a transparent border, so only its gradient shows while the 2 dp
    // border stays in the chain.
    val borderColor = if (isSelected) Color.Transparent else {
        if (isDark) Color(0xFF464655).copy(alpha = 0.4f) else Color(0xFF5856D6).copy(alpha = 0.1f)
    }
    val textColor = if (isSelected) Color.White else if (isDark) Color.White.copy(alpha = 0.9f) else Color(0xFF1F2937)

    // Background and border come before clickable, and padding comes after it, so the tap target
    // and bounded ripple cover the whole box, including its 20 dp vertical padding.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(bgBrush, RoundedCornerShape(16.dp))
            .border(2.dp, borderColor, RoundedCornerShape(16.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(
                    bounded = true,
                    color = if (isSelected) Color.White.copy(alpha = 0.3f) else Color(0xFF5856D6).copy(alpha = 0.2f)
                ),
                onClick = onClick
            )
            .padding(vertical = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = getDesireTitle(desireType),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            color = textColor, // ⭐ 统一使用 textColor
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Marked composable because stringResource reads the current configuration. The when returns a
 * value, so it must cover every DesireType, and a new enum value will not compile until it is
 * mapped here.
 */
@Composable
fun getDesireTitle(desireType: DesireType): String {
    return when (desireType) {
        DesireType.CONTROL -> stringResource(R.string.desire_control_title)
        DesireType.APPROVAL -> stringResource(R.string.desire_approval_title)
        DesireType.SECURITY -> stringResource(R.string.desire_security_title)
        DesireType.ONENESS -> stringResource(R.string.release_desire_oneness)
        DesireType.SEPARATION -> stringResource(R.string.release_desire_separation)
        DesireType.NONE -> stringResource(R.string.release_desire_none)
    }
}
