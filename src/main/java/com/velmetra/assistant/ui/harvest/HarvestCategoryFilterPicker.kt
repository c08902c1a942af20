/*
 * Renders a horizontally scrolling row of filter chips for harvest categories, where selection
 * comes entirely from the parameters and each click is reported through a callback, so the caller
 * owns the filter and must pass new values for the highlighted chip to change.
 */
package com.velmetra.assistant.ui.harvest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velmetra.assistant.R
import com.velmetra.assistant.data.model.HarvestCategory

/**
 * Holds no state of its own: the All chip reflects that neither filter is set, the uncategorized
 * chip reflects the flag, and each category chip is compared with selectedCategory.
 */
@Composable
fun HarvestCategoryFilterPicker(
    selectedCategory: HarvestCategory?,
    filterUncategorized: Boolean,
    onCategorySelected: (HarvestCategory) -> Unit,
    onUncategorizedSelected: () -> Unit,
    onClearCategoryFilter: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 0.dp),
    ) {
        Text(
            text = stringResource(R.string.harvest_category_title),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
        )
        Spacer(modifier = Modifier.height(8.dp))
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Highlighted only when selectedCategory is null and filterUncategorized is false;
            // once a category is chosen or the flag is set, this chip shows unselected.
            item {
                FilterChip(
                    selected = selectedCategory == null && !filterUncategorized,
                    onClick = onClearCategoryFilter,
                    label = { Text(stringResource(R.string.harvest_category_filter_all)) },
                )
            }
            item {
                FilterChip(
                    selected = filterUncategorized,
                    onClick = onUncategorizedSelected,
                    label = { Text(stringResource(R.string.harvest_category_filter_uncategorized)) },
                )
            }
            // One chip per enum constant in declaration order; the when expression must be
            // exhaustive, so a new HarvestCategory constant needs its own label branch here before
            // this compiles.
            items(HarvestCategory.values().toList()) { category ->
                val label = when (category) {
                    HarvestCategory.GOAL -> stringResource(R.string.harvest_category_goal)
                    HarvestCategory.EVENT -> stringResource(R.string.harvest_category_event)
                }
                // The click lambda captures this item's category, so each chip reports its own
                // constant to onCategorySelected.
                FilterChip(
                    selected = selectedCategory == category,
                    onClick = { onCategorySelected(category) },
                    label = { Text(text = label, fontSize = 14.sp) },
                )
            }
        }
    }
}
