/*
 * Draws a rounded, bordered, partly see-through surface that fills the width and lays its content
 * out in a padded column, with colours picked by whether the theme looks dark.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp

/**
 * Translucent card over the background gradient, in the GlassTextField palette.
 */
@Composable
fun GlassCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // Darkness is judged from the theme background's luminance, not from a system setting: a
    // background with luminance 0.2 takes the dark fill and border.
    val isDark = MaterialTheme.colorScheme.background.luminance() < 0.5f
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = if (isDark) Color(0xFF1E1E26).copy(alpha = 0.85f) else Color.White.copy(alpha = 0.8f),
        border = BorderStroke(1.dp, if (isDark) Color(0xFFA78BFA).copy(alpha = 0.25f) else Color(0xFF5856D6).copy(alpha = 0.2f)),
        shadowElevation = 4.dp
    ) {
        // The padding goes on the inner column, so caller modifiers such as clickable act on the
        // whole surface.
        Column(modifier = Modifier.padding(20.dp), content = content)
    }
}
