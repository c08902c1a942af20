/*
 * Draws a card with a bar chart of daily counts for the last 7 or 30 days, switched by two period
 * buttons. TrendChart holds the chosen period as state, trims the matching list to its newest
 * entries through derived state, and hands the result to BarChart, or to EmptyChartView when the
 * list is empty or all zero. BarChart scales each bar against the largest value and labels it with
 * a day of month from formatDateLabel, which treats the last entry as today.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import java.util.Calendar

@Composable
fun BarChart(
    data: List<Int>,
    period: ChartPeriod,
    modifier: Modifier = Modifier
) {
    // An empty list yields 1 rather than null. TrendChart only calls this with at least one
    // nonzero value, so here the maximum is normally a real count.
    val maxValue = remember(data) { data.maxOrNull() ?: 1 }
    val scrollState = rememberScrollState()

    // The 160dp height is the 120dp bar area plus room for the spacer and date label. Horizontal
    // scrolling is needed for the month view: 30 bars of 32dp with 29 gaps of 8dp come to 1192dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(120.dp + 40.dp)
            .horizontalScroll(scrollState),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // Bars appear in list order, so the newest day is at the right end, which matches the
        // index arithmetic in formatDateLabel.
        data.forEachIndexed { i, value ->
            // 使用 remember 缓存
            val barHeight = remember(value, maxValue) {
                // Heights scale linearly to 120dp. For example, with a maximum of 40, a value of
                // 10 gives 10 / 40 * 120 = 30dp. A non-positive maximum falls back to 8dp so the
                // division is never by zero.
                if (maxValue > 0) (value.toFloat() / maxValue.toFloat() * 120f).dp else 8.dp
            }
            val dateLabel = remember(i, data.size, period) {
                formatDateLabel(i, data.size, period)
            }

            // Positive values get the purple gradient. Zero or negative values get a faint gray
            // one, so empty days still show a stub.
            val gradientBrush = if (value > 0) {
                Brush.verticalGradient(colors = listOf(Color(0xFF5E35B1), Color(0xFF9C27B0)))
            } else {
                Brush.verticalGradient(
                    listOf(
                        Color.Gray.copy(alpha = 0.3f),
                        Color.Gray.copy(alpha = 0.2f)
                    )
                )
            }

            Column(
                modifier = Modifier.width(32.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .width(32.dp)
                        .height(maxOf(barHeight, 8.dp))
                        .background(
                            gradientBrush,
                            shape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The count is printed only inside positive bars; gray stubs stay unlabeled.
                    if (value > 0) {
                        Text(
                            text = value.toString(),
                            color = Color.White,
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }

                Spacer(modifier = Modifier.height(4.dp))

                // maxLines 1 within the 32dp column keeps one- or two-digit day numbers on a
                // single line.
                Text(
                    text = dateLabel,
                    modifier = Modifier.width(32.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}

@Composable
fun EmptyChartView(modifier: Modifier = Modifier) {
    // The 120dp height matches the bar area, so switching to the empty state shrinks the card by
    // about the label row only.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(120.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = Icons.Default.BarChart,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = Color.Gray.copy(alpha = 0.5f)
        )
        Text(
            text = stringResource(R.string.chart_no_data),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
fun PeriodButton(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A selected button is filled with the primary color and white text. An unselected one is
    // translucent white with primary-colored text, so exactly one of the two looks active.
    Button(
        onClick = onClick,
        modifier = modifier.height(32.dp),
        shape = RoundedCornerShape(8.dp),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (isSelected) MaterialTheme.colorScheme.primary else Color.White.copy(alpha = 0.5f),
            contentColor = if (isSelected) Color.White else MaterialTheme.colorScheme.primary
        )
    ) {
        Text(
            text = text,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
fun TrendChart(
    weeklyData: List<Int>,
    monthlyData: List<Int>,
    modifier: Modifier = Modifier
) {
    // The plain remember has no keys, so the chosen period survives new data lists and resets to
    // WEEK only when the composable leaves the composition.
    var selectedPeriod by remember { mutableStateOf(ChartPeriod.WEEK) }

    // Recent entries are assumed to sit at the end of each list, so takeLast keeps the newest 7 or
    // 30; shorter lists are shown whole. New lists remember a new derived state, so data that
    // arrives later is shown.
    val displayData by remember(weeklyData, monthlyData) {
        // derivedStateOf reads selectedPeriod, so tapping a period button recomputes displayData
        // without rebuilding the remembered state.
        derivedStateOf {
            when (selectedPeriod) {
                ChartPeriod.WEEK -> weeklyData.takeLast(7)
                ChartPeriod.MONTH -> monthlyData.takeLast(30)
            }
        }
    }

    GlassCard(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.profile_trend_title),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleLarge
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PeriodButton(
                    text = stringResource(R.string.profile_trend_7days),
                    isSelected = selectedPeriod == ChartPeriod.WEEK,
                    onClick = { selectedPeriod = ChartPeriod.WEEK }
                )
                PeriodButton(
                    text = stringResource(R.string.profile_trend_30days),
                    isSelected = selectedPeriod == ChartPeriod.MONTH,
                    onClick = { selectedPeriod = ChartPeriod.MONTH }
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // A list of only zeros counts as no data, so BarChart never receives data whose values are
        // all zero.
        if (displayData.isNotEmpty() && displayData.any { it != 0 }) {
            BarChart(data = displayData, period = selectedPeriod)
        } else {
            EmptyChartView()
        }
    }
}

/**
 * Labels are computed relative to the current date at the time the label is first remembered, not
 * from dates stored with the data.
 */
private fun formatDateLabel(index: Int, totalDays: Int, period: ChartPeriod): String {
    val calendar = Calendar.getInstance()
    // The last index maps to today. For example, with totalDays 7, index 0 is 6 days ago and index
    // 6 is 0 days ago.
    val daysAgo = totalDays - 1 - index
    // Adding to DAY_OF_YEAR carries across month and year boundaries, so subtracting 6 days from
    // the 3rd lands on the previous month.
    calendar.add(Calendar.DAY_OF_YEAR, -daysAgo)
    val day = calendar.get(Calendar.DAY_OF_MONTH)

    // Only the day of month is returned, so a 30-day range can read 28, 29, 30, 1, 2 across a
    // month change, with no month shown.
    return day.toString()
}
