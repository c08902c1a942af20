/*
 * Renders a card for a user's current achievement: a section heading, a row with a title icon, the
 * title and level names and a level icon, then either a progress bar toward the next step or a
 * completion banner. The composable reads the achievement's title and level and passes their icon
 * names and integer values to the private helpers below. Those helpers turn them into Material
 * icons and string resource ids. Icons and level texts are tinted with the colors returned by
 * getColor on the title or level. Values the helpers do not recognise fall back to a default icon
 * or string instead of throwing, so unexpected data still renders.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.DirectionsWalk
import androidx.compose.material.icons.filled.Eco
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Flight
import androidx.compose.material.icons.filled.Gesture
import androidx.compose.material.icons.filled.Help
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Spa
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VpnKey
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.models.UserAchievement

/**
 * Shows one UserAchievement inside a GlassCard that fills the available width. The caller's
 * modifier is applied before fillMaxWidth, so a width set by the caller can still limit the card.
 * The card is stateless: it has no callbacks and recomposes only when a new achievement or
 * modifier is passed in.
 */
@Composable
fun CurrentAchievementCard(
    achievement: UserAchievement,
    modifier: Modifier = Modifier
) {
    GlassCard(modifier = modifier.fillMaxWidth()) {
        // Puts 16dp between the heading, the main row and the progress or completion section.
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Section Title
            Text(
                text = stringResource(R.string.achievement_current_title),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.SemiBold
            )

            // Main content - Title icon and texts
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Title icon
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .background(
                            color = achievement.title.getColor().copy(alpha = 0.15f),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon comes from title.getIcon(), a name string, while the title text
                    // below comes from title.value. If the two disagree, icon and name can
                    // mismatch. An unrecognised name shows a Star.
                    Icon(
                        imageVector = getTitleIcon(achievement.title.getIcon()),
                        contentDescription = null,
                        tint = achievement.title.getColor(),
                        modifier = Modifier.size(28.dp)
                    )
                }

                // Texts
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Title values outside 0..14 resolve to the same string as value 0. For
                    // example, a title value of 15 is labelled as the starter title.
                    Text(
                        text = stringResource(getTitleStringRes(achievement.title.value)),
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurface
                    )

                    // The level name is resolved from level.value and tinted with the level color,
                    // the same tint used for the level icon, progress count and bar.
                    Text(
                        text = stringResource(getLevelStringRes(achievement.level.value)),
                        style = MaterialTheme.typography.bodyMedium,
                        color = achievement.level.getColor()
                    )
                }

                // Level icon
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .background(
                            color = achievement.level.getColor().copy(alpha = 0.15f),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // This circle is 40dp with a 20dp icon, smaller than the 56dp title circle, so
                    // the title stays the main visual element. The background is the level color
                    // at 15% alpha.
                    Icon(
                        imageVector = getLevelIcon(achievement.level.value),
                        contentDescription = null,
                        tint = achievement.level.getColor(),
                        modifier = Modifier.size(20.dp)
                    )
                }
            }

            // Progress section or completion message
            if (achievement.level.value >= 3 && achievement.title.value >= 14) { // Maximum level reached
                // Completion card for final title
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This banner is shown only when level is at least 3 and title is at least 14,
                    // the highest entries the helpers map. For example, title 14 with level 2
                    // still shows the progress section. The fixed color ignores the theme and the
                    // level color, so the banner looks the same in light and dark themes.
                    Icon(
                        imageVector = Icons.Default.EmojiEvents,
                        contentDescription = null,
                        tint = Color(0xFFFF9800),
                        modifier = Modifier.size(20.dp)
                    )
                    // The spacers on both sides and the second trophy icon mirror each other, so
                    // the centered text sits between two evenly spaced icons.
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.achievement_max_level),
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium,
                        color = Color(0xFFFF9800)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Icon(
                        imageVector = Icons.Default.EmojiEvents,
                        contentDescription = null,
                        tint = Color(0xFFFF9800),
                        modifier = Modifier.size(20.dp)
                    )
                }
            } else {
                // Progress section
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // SpaceBetween places the label at the start and the count at the end of the
                    // row.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = stringResource(R.string.achievement_next_level),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        // When releasesUntilNext is 0, the count is taken from the next
                        // achievement instead. For example, 0 on the current one and 5 on the next
                        // shows 5. If getNextAchievement returns null, 0 is shown.
                        Text(
                            text = stringResource(
                                R.string.achievement_releases_needed,
                                if (achievement.releasesUntilNext == 0)
                                    achievement.getNextAchievement()?.releasesUntilNext ?: 0
                                else
                                    achievement.releasesUntilNext
                            ),
                            style = MaterialTheme.typography.bodySmall,
                            fontWeight = FontWeight.Medium,
                            color = achievement.level.getColor()
                        )
                    }

                    // Material3's LinearProgressIndicator expects a fraction from 0 to 1, so
                    // progressPercentage must already be scaled that way: 0.25 fills a quarter of
                    // the track. Clipping after the 8dp height with 4dp corners rounds both ends
                    // of the bar fully.
                    LinearProgressIndicator(
                        progress = achievement.progressPercentage,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        color = achievement.level.getColor(),
                        trackColor = Color.Gray.copy(alpha = 0.2f)
                    )
                }
            }
        }
    }
}

// Helper functions for icons
private fun getTitleIcon(iconName: String): ImageVector {
    // Maps an icon name string to a filled Material icon. The names are not always the icon's own
    // name: "yin_yang" maps to Spa. Any other string, including an empty one, returns Star.
    return when (iconName) {
        "yin_yang" -> Icons.Default.Spa
        "directions_walk" -> Icons.Default.DirectionsWalk
        "flight" -> Icons.Default.Flight
        "people" -> Icons.Default.People
        "shield" -> Icons.Default.Shield
        "check_circle" -> Icons.Default.CheckCircle
        "gesture" -> Icons.Default.Gesture
        "eco" -> Icons.Default.Eco
        "help" -> Icons.Default.Help
        "vpn_key" -> Icons.Default.VpnKey
        "lightbulb" -> Icons.Default.Lightbulb
        "wb_sunny" -> Icons.Default.WbSunny
        "favorite" -> Icons.Default.Favorite
        "auto_awesome" -> Icons.Default.AutoAwesome
        "visibility" -> Icons.Default.Visibility
        else -> Icons.Default.Star
    }
}

/**
 * Levels 0 to 3 each have their own icon. Any other value falls back to Star, the same icon as
 * level 1, so an out-of-range level looks like level 1 in the icon but like level 0 in the text.
 */
private fun getLevelIcon(levelValue: Int): ImageVector {
    return when (levelValue) {
        0 -> Icons.Default.Eco
        1 -> Icons.Default.Star
        2 -> Icons.Default.WorkspacePremium
        3 -> Icons.Default.AutoAwesome
        else -> Icons.Default.Star
    }
}

// Helper functions for string resources
private fun getTitleStringRes(titleValue: Int): Int {
    // Fifteen titles are mapped, 0 through 14, matching the bound of 14 used by the completion
    // check above. Negative or larger values reuse the string for 0.
    return when (titleValue) {
        0 -> R.string.achievement_title_beginner_starter
        1 -> R.string.achievement_title_observer
        2 -> R.string.achievement_title_allower
        3 -> R.string.achievement_title_questioner
        4 -> R.string.achievement_title_releaser
        5 -> R.string.achievement_title_insighter
        6 -> R.string.achievement_title_autonomous
        7 -> R.string.achievement_title_peaceful
        8 -> R.string.achievement_title_tranquil
        9 -> R.string.achievement_title_illuminator
        10 -> R.string.achievement_title_companion
        11 -> R.string.achievement_title_fearless
        12 -> R.string.achievement_title_acceptor
        13 -> R.string.achievement_title_harmonious
        14 -> R.string.achievement_title_liberated
        else -> R.string.achievement_title_beginner_starter
    }
}

/**
 * Resolves a level value to the string id of its name. Levels 0 to 3 match the icons in
 * getLevelIcon and the level-3 threshold of the completion check. Any other value, negative or
 * above 3, falls back to the string for level 0.
 */
private fun getLevelStringRes(levelValue: Int): Int {
    return when (levelValue) {
        0 -> R.string.achievement_level_beginner
        1 -> R.string.achievement_level_intermediate
        2 -> R.string.achievement_level_advanced
        3 -> R.string.achievement_level_master
        else -> R.string.achievement_level_beginner
    }
}
