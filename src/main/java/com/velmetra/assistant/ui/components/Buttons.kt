/*
 * Provides two Compose buttons drawn as rounded, shadowed gradient surfaces that shrink and fade
 * to show press and disabled states. Each button keeps its own remembered press flags, which a
 * tap-gesture detector sets and clears when the finger lifts, and feeds them into animated scale
 * values. Clicks go through clickable, so the gesture detector only drives visuals. GradientButton
 * picks brush, shadow, border and text colors from ButtonStyle and from the theme's background
 * luminance. GradientButtonWithSettings splits one gradient bar into a narrow settings zone and a
 * wide main zone with separate callbacks, and lays the title over both.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Gradient button component
 */
@Composable
fun GradientButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: ButtonStyle = ButtonStyle.PRIMARY
) {
    // Set true while a finger is down and cleared on release or cancel by the gesture handler
    // below; it drives both the scale target and the shadow elevation.
    var isPressed by remember { mutableStateOf(false) }
    // Treats the theme as dark when the background's relative luminance is under half, so a
    // background with luminance 0.1 gives true; only the SECONDARY gradient reads this.
    val isDark = MaterialTheme.colorScheme.background.luminance() < 0.5f
    
    // Disabled wins over pressed, so a disabled button sits at 0.98 whatever isPressed holds;
    // enabled and pressed gives 0.95, otherwise 1.0, and each change animates rather than jumps.
    val scale by animateFloatAsState(
        targetValue = when {
            !enabled -> 0.98f
            isPressed -> 0.95f
            else -> 1.0f
        },
        label = "button_scale"
    )
    
    // Disabled buttons fade to half opacity through a graphics layer, and the shadow, fill and
    // border are drawn inside that layer, so they fade too.
    val opacity by animateFloatAsState(
        targetValue = if (enabled) 1.0f else 0.5f,
        label = "button_opacity"
    )
    
    // Pressing raises the shadow from 5 dp to 10 dp; this value is not animated, so it changes in
    // a single frame.
    val elevation = if (isPressed && enabled) 10.dp else 5.dp
    
    val shape = RoundedCornerShape(16.dp)
    
    // Choose colors based on button style
    val shadowColor = when (style) {
        ButtonStyle.PRIMARY -> Color(0xFF5856D6).copy(alpha = 0.3f)
        ButtonStyle.SECONDARY -> Color.Black.copy(alpha = 0.10f)
    }
    
    // SECONDARY uses a translucent surface fading from 0.9 to 0.7 alpha, dark-tinted when isDark
    // is true and white otherwise.
    val gradientBrush = when (style) {
        ButtonStyle.PRIMARY -> Brush.linearGradient(
            colors = listOf(
                Color(0xFF5856D6),
                Color(0xFFAF52DE)
            )
        )
        ButtonStyle.SECONDARY -> Brush.linearGradient(
            colors = if (isDark) listOf(
                Color(0xFF1E1E26).copy(alpha = 0.9f),
                Color(0xFF1E1E26).copy(alpha = 0.7f)
            ) else listOf(
                Color.White.copy(alpha = 0.9f),
                Color.White.copy(alpha = 0.7f)
            )
        )
    }
    
    // Text color pairs with the brush: white on the opaque PRIMARY gradient, the accent color on
    // the SECONDARY surface.
    val textColor = when (style) {
        ButtonStyle.PRIMARY -> Color.White
        ButtonStyle.SECONDARY -> Color(0xFF5856D6)
    }
    
    // Modifier order matters: scale and the alpha layer come first so shadow, fill and border all
    // shrink and fade together, and background follows shadow so the fill is drawn above it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .scale(scale)
            .graphicsLayer(alpha = opacity)
            .shadow(
                elevation = elevation,
                shape = shape,
                ambientColor = shadowColor,
                spotColor = shadowColor
            )
            .background(
                brush = gradientBrush,
                shape = shape
            )
            .let { mod ->
                if (style == ButtonStyle.SECONDARY) {
                    // Only SECONDARY gets an outline, a 2 dp accent border at 0.2 alpha following
                    // the same rounded shape.
                    mod.border(2.dp, Color(0xFF5856D6).copy(alpha = 0.2f), shape)
                } else {
                    mod
                }
            }
            .pointerInput(enabled) {
                // Keying pointerInput on enabled restarts this block when enabled changes; while
                // disabled no detector runs, so isPressed cannot turn true. tryAwaitRelease
                // suspends until the finger lifts or the gesture is cancelled, and isPressed is
                // cleared in either case.
                if (enabled) {
                    detectTapGestures(
                        onPress = {
                            isPressed = true
                            tryAwaitRelease()
                            isPressed = false
                        }
                    )
                }
            }
            .clickable(
                enabled = enabled,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Long labels wrap to at most two lines inside the fixed 56 dp height.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
            color = textColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            softWrap = true,
            maxLines = 2
        )
    }
}

/**
 * Gradient button with settings support
 */
@Composable
fun GradientButtonWithSettings(
    title: String,
    isEnabled: Boolean = true,
    onAction: () -> Unit,
    onSettingsAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Separate press flags for the two tap zones: pressing the settings zone animates only the
    // icon, while pressing the main zone scales the whole bar.
    var isPressed by remember { mutableStateOf(false) }
    var isSettingsPressed by remember { mutableStateOf(false) }
    
    val scale by animateFloatAsState(
        targetValue = when {
            !isEnabled -> 0.98f
            isPressed -> 0.95f
            else -> 1.0f
        },
        label = "settings_button_scale"
    )
    
    val opacity by animateFloatAsState(
        targetValue = if (isEnabled) 1.0f else 0.5f,
        label = "settings_button_opacity"
    )
    
    // Shrinks only the settings icon, to 0.9, while its zone is held.
    val settingsSecondScale by animateFloatAsState(
        targetValue = if (isSettingsPressed) 0.9f else 1.0f,
        label = "settings_icon_scale"
    )
    
    // Here the relation is the reverse of GradientButton: the shadow drops to 5 dp while the main
    // zone is held and stays at 10 dp otherwise.
    val elevation = if (isPressed && isEnabled) 5.dp else 10.dp
    val shape = RoundedCornerShape(16.dp)
    
    // clip keeps the row's children inside the rounded shape. No height is set, so the bar's
    // height comes from the 54 dp settings zone, which is taller than the 36 dp of padding around
    // the empty main zone.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .scale(scale)
            .graphicsLayer(alpha = opacity)
            .shadow(
                elevation = elevation,
                shape = shape,
                ambientColor = Color(0xFF5856D6).copy(alpha = 0.3f),
                spotColor = Color(0xFF5856D6).copy(alpha = 0.3f)
            )
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFF5856D6),
                        Color(0xFFAF52DE)
                    )
                ),
                shape = shape
            )
            .clip(shape)
    ) {
        // Left to right: a 48 dp settings zone, a 1 dp translucent white divider 24 dp tall, then
        // the main zone, which takes all remaining width through weight.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Settings button section
            Box(
                modifier = Modifier
                    .width(48.dp)
                    .height(54.dp)
                    .pointerInput(isEnabled) {
                        // Same restart-on-enabled pattern as the main zone: the detector only
                        // updates isSettingsPressed for the icon animation, and clickable delivers
                        // onSettingsAction.
                        if (isEnabled) {
                            detectTapGestures(
                                onPress = {
                                    isSettingsPressed = true
                                    tryAwaitRelease()
                                    isSettingsPressed = false
                                }
                            )
                        }
                    }
                    .clickable(
                        enabled = isEnabled,
                        onClick = onSettingsAction
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Default.Settings,
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .scale(settingsSecondScale),
                    tint = Color.White
                )
            }
            
            // Divider
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .height(24.dp)
                    .background(Color.White.copy(alpha = 0.3f))
            )
            
            // Main button section
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 18.dp)
                    .pointerInput(isEnabled) {
                        // The main zone has no content of its own. It serves as the tap target for
                        // onAction and the source of isPressed, while the visible title is drawn
                        // by the overlay below.
                        if (isEnabled) {
                            detectTapGestures(
                                onPress = {
                                    isPressed = true
                                    tryAwaitRelease()
                                    isPressed = false
                                }
                            )
                        }
                    }
                    .clickable(
                        enabled = isEnabled,
                        onClick = onAction
                    ),
                contentAlignment = Alignment.Center
            ) {
            }
        }
        
        // Center text
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp),
            contentAlignment = Alignment.Center
        ) {
            // The title is centered across the full bar width, not within the main zone, and its
            // overlay Box carries no input modifiers.
            Text(
                text = title,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }
}
