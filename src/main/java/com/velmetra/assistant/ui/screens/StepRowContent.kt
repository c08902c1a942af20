/*
 * Draws one compact row for a CustomReleaseStep: a small icon and a short caption, both picked
 * from the step's answer type. The instance holds the step and is called like a composable
 * function. Each call reads the answer type twice, once for the icon and once for the caption
 * string, so the two always stay paired.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.AnswerType
import com.velmetra.assistant.domain.model.CustomReleaseStep

/**
 * invoke emits Row, Icon and Text and reads string resources, so it must be called from inside a
 * composition.
 */
internal class StepRowContent(private val step: CustomReleaseStep) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null content description, accessibility services skip the icon and rely on
            // the caption beside it; the same fixed color tints both, and the 9 dp icon sits next
            // to 11 sp text.
            Icon(
                imageVector = when (step.answerType) {
                    // This when has no else branch, so it must name every AnswerType value; a new
                    // value stops compilation here until it gets an icon.
                    AnswerType.EMOTION_SELECTION -> Icons.Default.FavoriteBorder
                    AnswerType.DESIRE_TYPE -> Icons.Default.Psychology
                    AnswerType.OPTIONS -> Icons.Default.List
                    AnswerType.TEXT_INPUT -> Icons.Default.Edit
                },
                contentDescription = null,
                modifier = Modifier.size(9.dp),
                tint = Color(0xFF6366F1)
            )
            // The caption comes from string resources, so it follows the device locale; this when
            // must also list every answer type.
            Text(
                text = when (step.answerType) {
                    AnswerType.EMOTION_SELECTION -> stringResource(R.string.step_type_emotion_selection)
                    AnswerType.DESIRE_TYPE -> stringResource(R.string.step_type_desire_type)
                    AnswerType.OPTIONS -> stringResource(R.string.step_type_options)
                    AnswerType.TEXT_INPUT -> stringResource(R.string.step_type_text)
                },
                color = Color(0xFF6366F1),
                fontSize = 11.sp
            )
        }
    }
}
