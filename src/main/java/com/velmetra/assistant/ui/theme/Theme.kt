package com.velmetra.assistant.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// The app's palette, as the screens use it: indigo and purple accents, a blue-white light
// background and a near-black dark one (the components judge dark mode by its luminance).
private val LightColors = lightColorScheme(
    primary = Color(0xFF5856D6),
    secondary = Color(0xFFAF52DE),
    tertiary = Color(0xFF007AFF),
    background = DynamicBackground.lightStart,
    onBackground = Color(0xFF1F2937),
    surface = Color.White,
    onSurface = Color(0xFF1F2937),
    surfaceVariant = DynamicBackground.lightMid,
    error = Color(0xFFFF2D55)
)

private val DarkColors = darkColorScheme(
    primary = Color(0xFFA78BFA),
    secondary = Color(0xFF8B5CF6),
    tertiary = Color(0xFF6366F1),
    background = Color(0xFF0D0D12),
    onBackground = Color(0xFFF5F5F7),
    surface = Color(0xFF1E1E26),
    onSurface = Color(0xFFF5F5F7),
    surfaceVariant = Color(0xFF272730),
    error = Color(0xFFFF2D55)
)

@Composable
fun VelmeTraAssistantTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}
