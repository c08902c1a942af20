/*
 * Renders one onboarding slide: a heading row with an icon and title, above a rounded, lightly
 * tinted panel holding a decorative quotation mark, a quote and its attribution. All visible
 * wording comes from string resources, so translations live in resources rather than here. As a
 * ColumnScope extension, it can only be called from inside a Column's content.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R

@Composable
internal fun ColumnScope.CoreConceptSlide() {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Decorative icon: a null contentDescription makes accessibility services skip it, so
            // the title text alone announces the slide.
            Icon(
                imageVector = Icons.Default.Lightbulb,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = Color(0xFFFFA500)
            )
            // Fixed gap between the 32 dp icon and the title, which the Row centres vertically
            // against each other.
            Spacer(Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.onboarding_intro_core_title),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.SemiBold
            )
        }

        // 引用風のコンセプト表現を薄い背景で囲む
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFF6367F1).copy(alpha = 0.05f), RoundedCornerShape(8.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // 引用符（大きな装飾テキスト + 透明度）
            Text(
                text = "\"",
                color = Color(0xFF6367F1).copy(alpha = 0.3f),
                fontSize = 40.sp
            )

            // The explicit lineHeight and fontWeight override the matching values in the bodyLarge
            // style, giving the quote 24 sp lines.
            Text(
                text = stringResource(R.string.onboarding_intro_quote),
                fontWeight = FontWeight.Medium,
                lineHeight = 24.sp,
                style = MaterialTheme.typography.bodyLarge
            )

            // This align comes from the panel Column's scope, so the attribution sits at the end
            // edge of the padded panel, which is the left side in right-to-left layouts.
            Text(
                text = stringResource(R.string.onboarding_intro_lester_attribution),
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.align(Alignment.End)
            )
        }
    }
}
