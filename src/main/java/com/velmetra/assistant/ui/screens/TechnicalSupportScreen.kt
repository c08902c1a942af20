/*
 * Builds the help page as one two-column lazy grid filled from fixed tables of string resource
 * ids. The ids are turned into text while the page composes. The page title and section heading
 * take whole rows, and the features then fill the grid two to a row. After them, the questions
 * card and each info card take a whole row, in list order. Dark mode is judged from the theme's
 * background luminance and passed only to the feature cells, while onBack goes to the top bar.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.components.GlassCard
import com.velmetra.assistant.ui.theme.dynamicBackgroundBrush

// Cards of the page: title and lines; a line whose id is in supportHeadings is set in bold.
private val supportCards = listOf(
    R.string.support_contact_title to listOf(
        R.string.support_contact_description,
        R.string.support_contact_method_email_title, R.string.about_developer_email,
        R.string.support_best_for, R.string.support_contact_best_for,
        R.string.support_response_time, R.string.support_contact_response_time
    ),
    R.string.support_contact_support_title to listOf(
        R.string.support_contact_support_provide,
        R.string.support_contact_info_description,
        R.string.support_contact_info_app_version,
        R.string.support_contact_info_android_version,
        R.string.support_contact_info_device_android,
        R.string.support_contact_info_steps,
        R.string.support_contact_info_screenshots
    ),
    R.string.support_troubleshooting_title to listOf(
        R.string.support_troubleshooting_issue1_title,
        R.string.support_troubleshooting_issue1_step1_android,
        R.string.support_troubleshooting_issue1_step2,
        R.string.support_troubleshooting_issue1_step3_android,
        R.string.support_troubleshooting_issue1_step4,
        R.string.support_troubleshooting_issue1_step5,
        R.string.support_troubleshooting_issue1_warning,
        R.string.support_troubleshooting_issue2_title,
        R.string.support_troubleshooting_issue2_step1,
        R.string.support_troubleshooting_issue2_step2,
        R.string.support_troubleshooting_issue2_step3,
        R.string.support_troubleshooting_issue2_step4_android,
        R.string.support_troubleshooting_issue3_title,
        R.string.support_troubleshooting_issue3_step1,
        R.string.support_troubleshooting_issue3_step2,
        R.string.support_troubleshooting_issue3_step3,
        R.string.support_troubleshooting_issue3_step4
    ),
    R.string.support_system_requirements_title to listOf(
        R.string.support_system_requirements_minimum,
        R.string.support_system_requirements_android_version,
        R.string.support_system_requirements_android_device_minimum,
        R.string.support_system_requirements_ram,
        R.string.support_system_requirements_storage,
        R.string.support_system_requirements_recommended,
        R.string.support_system_requirements_android_recommended,
        R.string.support_system_requirements_android_device_recommended,
        R.string.support_system_requirements_audio
    ),
    R.string.support_privacy_title to listOf(
        R.string.support_privacy_intro,
        R.string.support_privacy_point1,
        R.string.support_privacy_point2,
        R.string.support_privacy_point3,
        R.string.support_privacy_point4,
        R.string.support_privacy_point5
    )
)

/**
 * Ids are matched by identity, so an id here that is in no card's lines changes nothing. The
 * contact, troubleshooting and requirements cards get bold lines; the contact-support and privacy
 * cards have none. For example, support_best_for is bold, while the support_contact_best_for line
 * after it is plain.
 */
private val supportHeadings = setOf(
    R.string.support_contact_method_email_title,
    R.string.support_best_for,
    R.string.support_response_time,
    R.string.support_troubleshooting_issue1_title,
    R.string.support_troubleshooting_issue2_title,
    R.string.support_troubleshooting_issue3_title,
    R.string.support_system_requirements_minimum,
    R.string.support_system_requirements_recommended
)

/**
 * These are question and answer id pairs shown in this order inside a single card. Each pair
 * becomes two lines, so six pairs give twelve lines under the card title.
 */
private val supportFaq = listOf(
    R.string.support_faq_q1 to R.string.support_faq_a1,
    R.string.support_faq_q2 to R.string.support_faq_a2,
    R.string.support_faq_q3 to R.string.support_faq_a3_android,
    R.string.support_faq_q4 to R.string.support_faq_a4,
    R.string.support_faq_q5 to R.string.support_faq_a5,
    R.string.support_faq_q6 to R.string.support_faq_a6
)

/**
 * Each pair is a feature's title and description id. Four entries fill two grid rows of two cells.
 */
private val supportFeatures = listOf(
    R.string.support_feature_release_title to R.string.support_feature_release_description,
    R.string.support_feature_history_title to R.string.support_feature_history_description,
    R.string.support_feature_tracking_title to R.string.support_feature_tracking_description,
    R.string.support_feature_theory_title to R.string.support_feature_theory_description
)

/** One cell of the two-column features grid. */
@Composable
internal fun FeatureCard(title: String, description: String, isDark: Boolean) {
    // The background comes before padding in the chain, so the colour reaches the rounded edge and
    // the text sits 16 dp inside it.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(
                if (isDark) Color(0xFF1E1E26).copy(alpha = 0.85f) else Color.White.copy(alpha = 0.8f),
                RoundedCornerShape(16.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // The title sits above the description, 6 dp apart.
        Text(title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
        // The description uses the theme's onSurfaceVariant colour, so it is muted against the
        // title.
        Text(description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/**
 * Takes a string resource id rather than text and resolves it inside. Callers pass lines as a
 * ColumnScope lambda.
 */
@Composable
private fun SupportCard(title: Int, content: @Composable ColumnScope.() -> Unit) {
    GlassCard {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(title), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            // The content runs inside the same Column, so every caller line gets the 8 dp spacing
            // below the title.
            content()
        }
    }
}

private fun LazyGridScope.fullWidthItem(content: @Composable () -> Unit) {
    // maxLineSpan is the grid's column count, which is 2 here, so the item covers a whole row
    // instead of one cell.
    item(span = { GridItemSpan(maxLineSpan) }) { content() }
}

/**
 * Help page: contact, main features, questions, troubleshooting, requirements and privacy.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TechnicalSupportScreen(onBack: () -> Unit) {
    // The dark scheme's 0xFF0D0D12 background has a luminance near 0, below 0.5, so isDark is
    // true. A light background above 0.5 makes it false.
    val isDark = MaterialTheme.colorScheme.background.luminance() < 0.5f
    // Strings are resolved here in composable scope because the grid's builder block is not
    // composable. The grid receives ready title and description pairs.
    val features = supportFeatures.map { (title, description) -> stringResource(title) to stringResource(description) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletons.TechnicalSupportScreen.emptyTitle,
                navigationIcon = ComposableSingletons.TechnicalSupportScreen.emptyNavigationIcon,
                actions = { TechnicalSupportTopBarAction(onBack)(this) }
            )
        }
    ) { paddingValues ->
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(dynamicBackgroundBrush()),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The page title takes a full row so it is not squeezed into one of the two columns.
            fullWidthItem {
                Text(stringResource(R.string.support_title), style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
            }
            // This heading also spans both columns and sits directly above the feature cells.
            fullWidthItem {
                Text(stringResource(R.string.support_features_title), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            }
            // There is one cell per feature, with no span, so the cells pair up across the two
            // columns.
            items(features.size, contentType = FeaturesItemAccessor(FeaturesItemsContentType, features)) {
                // Each cell gets the resolved pairs and the dark flag computed above.
                FeaturesGridItemContent(features, isDark)(this, it)
            }
            // The questions card comes after the features and before the info cards.
            fullWidthItem {
                SupportCard(R.string.support_faq_title) {
                    // Each pair emits a bold question line followed by its answer.
                    supportFaq.forEach { (question, answer) ->
                        Text(stringResource(R.string.support_faq_question_prefix) + stringResource(question), fontWeight = FontWeight.SemiBold)
                        // The prefix and answer are joined into one string, and the answer keeps
                        // the default weight.
                        Text(stringResource(R.string.support_faq_answer_prefix) + stringResource(answer))
                    }
                }
            }
            // Each card becomes its own full-width item, in list order, which gives five rows
            // after the questions.
            supportCards.forEach { (title, lines) ->
                fullWidthItem {
                    // The card's title id is resolved inside SupportCard.
                    SupportCard(title) {
                        lines.forEach {
                            // A null weight lets Text keep the weight of its current style, so
                            // only the ids in supportHeadings differ.
                            Text(stringResource(it), fontWeight = if (it in supportHeadings) FontWeight.SemiBold else null)
                        }
                    }
                }
            }
        }
    }
}
