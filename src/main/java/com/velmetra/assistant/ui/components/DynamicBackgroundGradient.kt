/*
 * Fills all available space with a vertical three-stop gradient whose palette follows the
 * enclosing theme. The background color's luminance picks near-black shades for a dark scheme or
 * pale blue-greys for a light one. The first listed color sits at the top and the last at the
 * bottom.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

@Composable
fun DynamicBackgroundGradient(modifier: Modifier = Modifier) {
    // A luminance below 0.5 selects the dark palette
    val isDark = MaterialTheme.colorScheme.background.luminance() < 0.5f
    // Darkness is derived from the theme's own colors rather than a separate flag, which keeps the
    // gradient matched to whatever color scheme encloses it.
    val gradientColors =
        if (isDark) {
            listOf(
                Color(0xFF0D0D12),
                Color(0xFF121218),
                Color(0xFF18181F),
            )
        } else {
            listOf(
                Color(0xFFFAFCFF),
                Color(0xFFEDF2FA),
                Color(0xFFE3E8F0),
            )
        }
    // The Box has no children and only paints the gradient.
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        colors = gradientColors,
                    ),
                ),
    )
}
