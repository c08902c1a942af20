/*
 * Builds the About page as a LazyColumn of cards over a themed background brush. Almost every
 * piece of content is a composable lambda stored in a top-level val or taken from
 * ComposableSingletonsAboutScreen, so the same instances are reused on every recomposition. Only
 * the legal-links card is written inline, because it captures the two click callbacks passed to
 * AboutScreen. Back, user agreement and privacy policy are the only actions; everything else is
 * static text from string resources.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.components.GlassCard
import com.velmetra.assistant.ui.theme.dynamicBackgroundBrush

/**
 * Each val in this file is initialized once, when its file class loads, and captures no screen
 * parameters.
 */
internal val AboutScreenTitleLambda: @Composable () -> Unit = { Text(stringResource(R.string.about_title)) }

/**
 * The receiver types match where each lambda is used: RowScope for TextButton content,
 * LazyItemScope for list items, and ColumnScope for GlassCard content.
 */
internal val AboutScreenUserAgreementButtonLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.user_agreement_title)) }

internal val AboutScreenPrivacyPolicyButtonLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.privacy_policy_title)) }

internal val AboutScreenBottomSpacerLambda: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

/**
 * These three take the lambda property of a helper instance created once during initialization.
 */
internal val AboutScreenBackIconLambda: @Composable () -> Unit = BackIconLambda().lambda

internal val AboutScreenHeaderItemLambda: @Composable LazyItemScope.() -> Unit = HeaderItemLambda().lambda

internal val AboutScreenCopyrightLambda: @Composable ColumnScope.() -> Unit = CopyrightLambda().lambda

/**
 * Wraps the shared appInfo content in a GlassCard so it can be used directly as a list item.
 */
internal val AboutScreenAppInfoCardLambda: @Composable LazyItemScope.() -> Unit = {
    GlassCard(content = ComposableSingletonsAboutScreen.appInfo)
}

internal val AboutScreenDeveloperCardLambda: @Composable LazyItemScope.() -> Unit = {
    GlassCard(content = ComposableSingletonsAboutScreen.developerInfo)
}

/** Card content naming the developer and how to reach them. */
internal val AboutScreenDeveloperInfoLambda: @Composable ColumnScope.() -> Unit = {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Labels use SemiBold titleMedium and values use bodyMedium. The email and website are
        // plain text with no click handling.
        Text(stringResource(R.string.developer_label), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        Text(stringResource(R.string.about_developer_name), style = MaterialTheme.typography.bodyMedium)
        Text(stringResource(R.string.contact_label), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        Text(stringResource(R.string.about_developer_email), style = MaterialTheme.typography.bodyMedium)
        Text(stringResource(R.string.about_developer_website), style = MaterialTheme.typography.bodyMedium)
    }
}

internal val AboutScreenCopyrightCardLambda: @Composable LazyItemScope.() -> Unit = GlassCardItemLambda().lambda

/**
 * Header, description, developer and copyright cards; the two legal pages open from their own card.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutScreen(
    onBackClick: () -> Unit,
    onUserAgreementClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit
) {
    // The top bar reuses the shared title and back icon, and only the back click comes from the
    // parameters.
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsAboutScreen.title,
                navigationIcon = { IconButton(onClick = onBackClick, content = ComposableSingletonsAboutScreen.backIcon) }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(dynamicBackgroundBrush()),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The items appear on screen in the order they are added here.
            item(content = ComposableSingletonsAboutScreen.headerItem)
            item(content = ComposableSingletonsAboutScreen.appInfoCardItem)
            item(content = ComposableSingletonsAboutScreen.developerCardItem)
            // This card is inline because its buttons need the click callbacks, unlike the shared
            // items around it.
            item {
                GlassCard {
                    TextButton(onClick = onUserAgreementClick, content = ComposableSingletonsAboutScreen.userAgreementButton)
                    TextButton(onClick = onPrivacyPolicyClick, content = ComposableSingletonsAboutScreen.privacyPolicyButton)
                }
            }
            item(content = ComposableSingletonsAboutScreen.copyrightCardItem)
            item(content = ComposableSingletonsAboutScreen.bottomSpacer)
        }
    }
}
