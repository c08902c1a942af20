/*
 * Shows a colored, tappable notice with an icon chosen from its ToastType, and asks for it to be
 * hidden after three seconds. The caller owns visibility. This composable never hides itself: it
 * only calls onDismiss, from the timer in LaunchedEffect or from a tap, and expects the caller to
 * pass isVisible = false afterwards.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * Each constant holds its background as an opaque ARGB value (alpha byte 0xFF). The icon for each
 * constant is chosen separately in ToastMessage, so a new constant needs both a color here and an
 * icon there.
 */
enum class ToastType(val color: Color) {
    ERROR(Color(0xFFC62828)),
    INFO(Color(0xFF1565C0)),
    SUCCESS(Color(0xFF2E7D32)),
    WARNING(Color(0xFFEF6C00))
}

/**
 * A short message over the content; it dismisses itself after a few seconds or on tap.
 */
@Composable
fun ToastMessage(
    message: String,
    type: ToastType,
    isVisible: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keying on all three inputs restarts the effect when any of them changes. A new message while
    // shown gets a full 3000 ms again, and hiding cancels a pending timer because the restarted
    // effect returns at once, so onDismiss is not called late.
    LaunchedEffect(message, type, isVisible) {
        if (!isVisible) return@LaunchedEffect
        delay(3000)
        onDismiss()
    }
    // Uses the default enter and exit animations, so the content stays on screen briefly while it
    // animates out after isVisible turns false.
    AnimatedVisibility(visible = isVisible, modifier = modifier) {
        // A tap anywhere on the surface goes to the same onDismiss as the timer. The white content
        // color reaches both the icon tint and the text.
        Surface(
            onClick = onDismiss,
            color = type.color,
            contentColor = Color.White,
            shape = RoundedCornerShape(12.dp),
            shadowElevation = 6.dp
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is hidden from accessibility services, so only the message text is
                // announced.
                Icon(
                    imageVector = when (type) {
                        ToastType.ERROR -> Icons.Default.Error
                        ToastType.INFO -> Icons.Default.Info
                        ToastType.SUCCESS -> Icons.Default.CheckCircle
                        ToastType.WARNING -> Icons.Default.Warning
                    },
                    contentDescription = null
                )
                Spacer(Modifier.width(8.dp))
                Text(message)
            }
        }
    }
}
