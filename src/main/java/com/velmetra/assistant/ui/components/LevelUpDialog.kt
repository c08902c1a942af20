/*
 * Shows a level-up AlertDialog whose texts come from dotted keys in the achievement models, which
 * keyText turns into string resources at run time. Each of the three texts has its own fallback
 * resource, so an unknown key still shows a fixed text. Both the confirm button and a dismiss
 * request call onDismiss.
 */
package com.velmetra.assistant.ui.components

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.models.LevelUpMessage
import com.velmetra.assistant.models.UserAchievement

/**
 * The models name their texts by dotted keys ("achievement.title.observer"); the string resource
 * has the same name with underscores. A key without a resource shows the fallback.
 */
private fun Context.keyText(key: String, fallback: Int): String {
    // The lookup is by name at run time, so a key works only if a string resource with the
    // underscored name exists; getIdentifier returns 0 otherwise.
    val resId = resources.getIdentifier(key.replace('.', '_'), "string", packageName)
    // Zero means no match, and then the caller's fallback resource is shown instead.
    return getString(if (resId != 0) resId else fallback)
}

/**
 * Announces a new title or level: a congratulation, then the title and level in their colours.
 */
@Composable
fun LevelUpDialog(
    achievement: UserAchievement,
    onDismiss: () -> Unit
) {
    // The context is read once during composition and captured by the lambdas that call keyText.
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = {
            Icon(
                imageVector = Icons.Default.EmojiEvents,
                contentDescription = null,
                tint = achievement.title.getColor(),
                modifier = Modifier.size(48.dp)
            )
        },
        title = { Text(stringResource(R.string.levelup_title)) },
        text = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The congratulation key comes from LevelUpMessage for this achievement; an
                // unknown key shows the generic congratulations text.
                Text(
                    text = context.keyText(LevelUpMessage.getMessage(achievement), R.string.levelup_congratulations),
                    textAlign = TextAlign.Center
                )
                // The title text and the icon above both take their colour from the same title
                // getColor.
                Text(
                    text = context.keyText(achievement.title.getDisplayNameKey(), R.string.achievement_title_beginner_starter),
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    color = achievement.title.getColor()
                )
                // The level name falls back to the beginner level string when its key has no
                // resource.
                Text(
                    text = context.keyText(achievement.level.getDisplayNameKey(), R.string.achievement_level_beginner),
                    color = achievement.level.getColor()
                )
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.levelup_awesome)) }
        }
    )
}
