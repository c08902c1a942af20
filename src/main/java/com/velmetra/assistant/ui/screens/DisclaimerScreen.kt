/*
 * Renders a scrollable disclaimer page made of a top bar with a back button, a subtitle, and five
 * numbered cards whose text comes from string resources. DisclaimerScreen works out dark mode once
 * from the theme's surface luminance and passes that flag to each DisclaimerPointView, which then
 * picks its own card, badge, text and shadow colours. Going back is handled by the onNavigateBack
 * callback from the caller. The only state kept is the scroll position.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velmetra.assistant.R

/**
 * Draws one card with a round numbered badge on the left and the point's text on the right, which
 * takes all the remaining width through weight(1f).
 */
@Composable
private fun DisclaimerPointView(
    number: Int,
    text: String,
    isDarkMode: Boolean
) {
    // The badge uses one orange at two alphas. Dark mode uses the stronger pair (0.3 to 0.2) and
    // light mode the weaker one (0.2 to 0.1), so the circle stays visible on the darker, more
    // transparent card.
    val gradientColors = if (isDarkMode) {
        listOf(
            Color(0xFFFF9800).copy(alpha = 0.3f),
            Color(0xFFFF9800).copy(alpha = 0.2f)
        )
    } else {
        listOf(
            Color(0xFFFF9800).copy(alpha = 0.2f),
            Color(0xFFFF9800).copy(alpha = 0.1f)
        )
    }

    val textColor = if (isDarkMode) Color(0xFFE2E8F0) else Color(0xFF334155)

    val backgroundColor = if (isDarkMode) {
        Color(0xFF1E1E26).copy(alpha = 0.6f)
    } else {
        Color.White.copy(alpha = 0.8f)
    }

    // The shadow alpha is 0.3 in dark mode against 0.05 in light mode, because a faint shadow
    // would not show on the near-black page background.
    val shadowColor = if (isDarkMode) {
        Color.Black.copy(alpha = 0.3f)
    } else {
        Color.Black.copy(alpha = 0.05f)
    }

    // The shadow comes before the background and uses the same 12dp shape, so its outline follows
    // the rounded card. Padding comes last so it sits inside the filled area. Top alignment keeps
    // the badge level with the first line when the text wraps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(12.dp),
                spotColor = shadowColor
            )
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Numbered circle
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(
                    brush = Brush.linearGradient(gradientColors),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // The digit is drawn in full-strength orange over the translucent orange gradient, so
            // it keeps contrast in both modes.
            Text(
                text = number.toString(),
                color = Color(0xFFFF9800),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // Point text
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = textColor,
            fontSize = 16.sp
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DisclaimerScreen(
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Dark mode is judged from the theme's surface colour, not from a system setting. A white
    // surface has luminance 1.0, which gives light mode, while a near-black surface falls far
    // below 0.5 and gives dark mode.
    val isDarkMode = MaterialTheme.colorScheme.surface.luminance() < 0.5f
    val backgroundColor = if (isDarkMode) Color(0xFF0F0F14) else Color(0xFFF8FAFC)

    // The top bar container is transparent, so the Column background drawn underneath shows
    // through behind the title.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.disclaimer_title)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        // The back icon's content description comes from a string resource so that
                        // screen readers announce the button.
                        Icon(Icons.Default.ArrowBack, contentDescription = stringResource(R.string.button_back))
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent
                )
            )
        }
    ) { paddingValues ->
        val scrollState = rememberScrollState()

        // The background is applied before padding(paddingValues), so it also fills the area
        // behind the top bar. verticalScroll sits between the two paddings, so the Scaffold insets
        // stay fixed while the inner 20dp padding scrolls with the content.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(backgroundColor)
                .padding(paddingValues)
                .verticalScroll(scrollState)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // Subtitle
            Text(
                text = stringResource(R.string.disclaimer_subtitle),
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.secondary,
                fontSize = 16.sp
            )

            // 5 numbered points
            Column(
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // Each card's number is written in by hand and paired with its own resource.
                // Adding or removing a point means renumbering these calls.
                DisclaimerPointView(
                    number = 1,
                    text = stringResource(R.string.disclaimer_point_1),
                    isDarkMode = isDarkMode
                )

                DisclaimerPointView(
                    number = 2,
                    text = stringResource(R.string.disclaimer_point_2),
                    isDarkMode = isDarkMode
                )

                DisclaimerPointView(
                    number = 3,
                    text = stringResource(R.string.disclaimer_point_3),
                    isDarkMode = isDarkMode
                )

                DisclaimerPointView(
                    number = 4,
                    text = stringResource(R.string.disclaimer_point_4),
                    isDarkMode = isDarkMode
                )

                DisclaimerPointView(
                    number = 5,
                    text = stringResource(R.string.disclaimer_point_5),
                    isDarkMode = isDarkMode
                )
            }

            // This 40dp, added to the Column's 24dp spacing, leaves room below the last card at
            // the end of the scroll.
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}
