/*
 * Renders a scrollable screen of six numbered instruction cards over the brush from
 * dynamicBackgroundBrush. StepsScreen feeds step numbers 1 through 6 into StepCard, which gets the
 * body text from getStepContent and a localized heading. StepCard then picks its card and heading
 * colors by whether the theme background looks dark. The card count in StepsScreen and the
 * branches in getStepContent must change together, since numbers without a branch show empty text.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velmetra.assistant.R
import com.velmetra.assistant.ui.theme.dynamicBackgroundBrush

@Composable
private fun StepCard(
    stepNumber: Int,
    modifier: Modifier = Modifier
) {
    val stepContent = getStepContent(stepNumber)
    // Darkness is judged from the background's relative luminance, so 0.3 counts as dark and 0.7
    // as light, while exactly 0.5 counts as light.
    val isDarkTheme = MaterialTheme.colorScheme.background.luminance() < 0.5f
    
    val cardColor = if (isDarkTheme) {
        Color(0xFF2C2C2E).copy(alpha = 0.95f)
    } else {
        Color.White.copy(alpha = 0.95f)
    }
    
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = cardColor
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = stringResource(R.string.steps_step_number, stepNumber).uppercase(),
                color = if (isDarkTheme) Color(0xFFA78BFA) else Color(0xFF5856D6),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            
            Text(
                text = stepContent,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 17.sp,
                lineHeight = 23.sp
            )
        }
    }
}

@Composable
fun StepsScreen(
    modifier: Modifier = Modifier
) {
    val scrollState = rememberScrollState()
    
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(dynamicBackgroundBrush())
    ) {
        // verticalScroll comes before padding, so the 16dp inset lies inside the scrolled content
        // and moves with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // The index runs 0 to 5, so the cards are numbered 1 to 6, matching the branches of
            // getStepContent.
            repeat(6) { index ->
                StepCard(stepNumber = index + 1)
            }
        }
    }
}

@Composable
private fun getStepContent(stepNumber: Int): String {
    // Any number outside 1 to 6 falls to the empty string, so such a card shows its heading over a
    // blank body.
    return when (stepNumber) {
        1 -> stringResource(R.string.steps_step1)
        2 -> stringResource(R.string.steps_step2)
        3 -> stringResource(R.string.steps_step3)
        4 -> stringResource(R.string.steps_step4)
        5 -> stringResource(R.string.steps_step5)
        6 -> stringResource(R.string.steps_step6)
        else -> ""
    }
}
