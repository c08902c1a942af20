/*
 * Renders a card that shows a felt emotion and, optionally, a pill tagging the desire type behind
 * it. Three private lookups map each DesireType to a color, a localized label and an emoji icon.
 * Each lookup is an exhaustive when with no else branch, so adding an enum value forces all three
 * to be updated. The card calls these lookups only inside the pill, and only when a desire type is
 * passed. The label lookup alone is composable because it reads string resources, so it can run
 * only during composition.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R
import com.velmetra.assistant.models.DesireType

/**
 * Returns a fully opaque hue per type, and callers lower its alpha as needed, so one color serves
 * the pill's fill, border and text.
 */
private fun getDesireTypeColor(desireType: DesireType): Color =
    when (desireType) {
        DesireType.CONTROL -> Color(0xFFFF9500)
        DesireType.APPROVAL -> Color(0xFF34C759)
        DesireType.SECURITY -> Color(0xFF007AFF)
        DesireType.ONENESS -> Color(0xFFAF52DE)
        DesireType.SEPARATION -> Color(0xFFFF2D55)
        DesireType.NONE -> Color(0xFF8E8E93)
    }

/**
 * Must be composable because stringResource resolves against the current resources, so the label
 * follows the device language.
 */
@Composable
private fun getDesireTypeDisplayName(type: DesireType): String =
    when (type) {
        DesireType.CONTROL -> stringResource(R.string.release_desire_control)
        DesireType.APPROVAL -> stringResource(R.string.release_desire_approval)
        DesireType.SECURITY -> stringResource(R.string.release_desire_security)
        DesireType.ONENESS -> stringResource(R.string.release_desire_oneness)
        DesireType.SEPARATION -> stringResource(R.string.release_desire_separation)
        DesireType.NONE -> stringResource(R.string.release_desire_none)
    }

/**
 * The emoji are returned as plain strings and drawn by Text, so their look depends on the device's
 * emoji font.
 */
private fun getDesireTypeIcon(desireType: DesireType): String =
    when (desireType) {
        DesireType.CONTROL -> "✋"
        DesireType.APPROVAL -> "❤️"
        DesireType.SECURITY -> "🛡️"
        DesireType.ONENESS -> "🔮"
        DesireType.SEPARATION -> "↔️"
        DesireType.NONE -> "❓"
    }

/**
 * Shows the emotion text under an uppercase caption. With a null desireType the pill is left out
 * and only the two texts are drawn. The caller's modifier is applied first, before the card's own
 * sizing and styling.
 */
@Composable
fun EmotionDisplayCard(
    emotion: String,
    desireType: DesireType? = null,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here: background and border come before padding, so they cover the
    // whole card while the content is inset by 16 dp horizontally and 12 dp vertically.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(
                    brush =
                        Brush.linearGradient(
                            colors =
                                listOf(
                                    Color(0xFFAF52DE).copy(alpha = 0.1f),
                                    Color(0xFF5856D6).copy(alpha = 0.1f),
                                ),
                        ),
                    shape = RoundedCornerShape(16.dp),
                ).border(
                    width = 2.dp,
                    color = Color(0xFFAF52DE).copy(alpha = 0.2f),
                    shape = RoundedCornerShape(16.dp),
                ).padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The localized caption is uppercased at composition, so its translated string need not be
        // stored in capitals.
        Text(
            text = stringResource(R.string.history_feeling).uppercase(),
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            color = Color(0xFFAF52DE),
            textAlign = TextAlign.Center,
        )

        Text(
            text = emotion,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
        )

        // RoundedCornerShape(50) takes a percentage, so each corner is half the height and the
        // pill has fully round ends. Its fill uses the type's color at 15% alpha and its border at
        // 30%.
        desireType?.let { type ->
            Row(
                modifier =
                    Modifier
                        .background(
                            color = getDesireTypeColor(type).copy(alpha = 0.15f),
                            shape = RoundedCornerShape(50),
                        ).border(
                            width = 1.dp,
                            color = getDesireTypeColor(type).copy(alpha = 0.3f),
                            shape = RoundedCornerShape(50),
                        ).padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = getDesireTypeIcon(type),
                    fontSize = 10.sp,
                )
                Text(
                    text = getDesireTypeDisplayName(type),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    color = getDesireTypeColor(type),
                )
            }
        }
    }
}
