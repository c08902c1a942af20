/*
 * Runs onboarding as one screen that swaps its page according to the view model's current step.
 * OnboardingViewModel owns the step, the skip-dialog flag and the dismissal signal. The pages only
 * call its navigation methods, and the flow waits for the dismissal signal before calling
 * onComplete. The intro, benefits, desires and completion pages go through OnboardingPage, which
 * stacks a top bar, a scrolling body and a bottom button; the guided release page also receives
 * the release view model.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.OnboardingStep
import com.velmetra.assistant.ui.components.DynamicBackgroundGradient
import com.velmetra.assistant.ui.components.GlassCard
import com.velmetra.assistant.ui.components.OnboardingNavigationBar
import com.velmetra.assistant.ui.viewmodel.OnboardingViewModel
import com.velmetra.assistant.viewmodel.ReleaseViewModel
import kotlinx.coroutines.flow.first

/**
 * Onboarding: welcome, intro, benefits, desires, a guided release and the completion page. The
 * first run starts at the welcome page; a replay (from the profile, or the overlay raised again
 * after onboarding was completed) starts at the intro. onComplete runs once the view model has
 * completed or skipped onboarding.
 */
@Composable
fun OnboardingFlowScreen(
    releaseViewModel: ReleaseViewModel,
    hasCompletedOnboarding: Boolean = false,
    isFromSettings: Boolean = false,
    onComplete: () -> Unit,
    onboardingViewModel: OnboardingViewModel = hiltViewModel()
) {
    // Collected as state, so any step change in the view model swaps the page below, and the skip
    // flag opens or closes the dialog.
    val currentStep by onboardingViewModel.currentStep.collectAsState()
    val showSkipConfirmation by onboardingViewModel.showSkipConfirmation.collectAsState()

    // Keyed on Unit, so this runs once while the screen stays composed. init gets false only on a
    // first run and true for a replay, whether from settings or with onboarding already done. The
    // coroutine then suspends until hasCalledDismiss emits true and only then calls onComplete. If
    // the screen leaves composition first, the coroutine is cancelled and onComplete is not
    // called.
    LaunchedEffect(Unit) {
        onboardingViewModel.init(isFromSettings || hasCompletedOnboarding)
        onboardingViewModel.hasCalledDismiss.first { it }
        onComplete()
    }

    Box(modifier = Modifier.fillMaxSize()) {
        DynamicBackgroundGradient()
        // Only the page for the current step is composed, so leaving a step discards its
        // remembered state, such as a page's scroll position.
        when (currentStep) {
            OnboardingStep.WELCOME -> OnboardingWelcomeScreen(onboardingViewModel)
            OnboardingStep.INTRO -> OnboardingIntroScreen(onboardingViewModel)
            OnboardingStep.BENEFITS -> OnboardingBenefitsScreen(onboardingViewModel)
            OnboardingStep.DESIRES -> OnboardingDesiresScreen(onboardingViewModel)
            OnboardingStep.GUIDED_RELEASE -> GuidedReleaseFlowScreen(onboardingViewModel, releaseViewModel)
            OnboardingStep.COMPLETION -> OnboardingCompletionScreen(onboardingViewModel)
        }
        // The prominent gradient confirm button cancels the skip and keeps onboarding going, while
        // the plain text button confirms the skip; tapping outside also cancels.
        if (showSkipConfirmation) {
            AlertDialog(
                onDismissRequest = { onboardingViewModel.cancelSkip() },
                title = { Text(stringResource(R.string.onboarding_skip_confirm_title)) },
                text = { Text(stringResource(R.string.onboarding_skip_confirm_message)) },
                confirmButton = { GradientContentButton(onClick = { onboardingViewModel.cancelSkip() }, content = onboardingSkipDialogContinueLambda) },
                dismissButton = { TextButton(onClick = { onboardingViewModel.confirmSkip() }, content = onboardingSkipDialogSkipLambda) }
            )
        }
    }
}

@Composable
private fun OnboardingWelcomeScreen(viewModel: OnboardingViewModel) {
    // The welcome page does not use OnboardingPage: it has no top bar or skip, and its two
    // full-width answer buttons hand the choice to the view model.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.onboarding_welcome_title), style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(stringResource(R.string.onboarding_welcome_subtitle), color = MaterialTheme.colorScheme.secondary, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(24.dp))
        Text(stringResource(R.string.onboarding_welcome_question), style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        Button(onClick = { viewModel.userWantsExperience() }, modifier = Modifier.fillMaxWidth().height(56.dp)) {
            Text(stringResource(R.string.onboarding_welcome_experience))
        }
        OutlinedButton(onClick = { viewModel.userKnowsMethod() }, modifier = Modifier.fillMaxWidth().height(56.dp)) {
            Text(stringResource(R.string.onboarding_welcome_know))
        }
    }
}

@Composable
private fun OnboardingIntroScreen(viewModel: OnboardingViewModel) {
    // The intro draws its own bar instead of OnboardingStepBar and passes no subtitle, so only the
    // title sits above its cards.
    OnboardingPage(
        topBar = {
            Row(modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                // Back is shown only while canGoBack is true; otherwise a 48 dp spacer takes its
                // place so the centred title does not shift.
                if (viewModel.canGoBack) {
                    IconButton(onClick = { viewModel.previousStep() }) { IntroBackIcon() }
                } else {
                    Spacer(modifier = Modifier.size(48.dp))
                }
                Text(stringResource(R.string.onboarding_intro_nav_title), modifier = Modifier.weight(1f), textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                // Skip calls requestSkip; the confirmation dialog above is driven by the view
                // model's showSkipConfirmation flag.
                TextButton(onClick = { viewModel.requestSkip() }) { IntroSkipButtonText() }
            }
        },
        title = stringResource(R.string.onboarding_intro_title),
        subtitle = null,
        buttonContent = `ComposableSingletons$OnboardingBenefitsScreenKt`.continueButton,
        onButton = { viewModel.nextStep() }
    ) {
        // Three cards in a fixed order: the story, the core concept and the simple method.
        GlassCard(content = onboardingIntroStoryLambda)
        GlassCard { CoreConceptSlide() }
        GlassCard { SimpleMethodSlide() }
    }
}

@Composable
private fun OnboardingBenefitsScreen(viewModel: OnboardingViewModel) {
    // Each triple holds the title, description and quote resources for one card; the list is
    // rebuilt on each recomposition but holds only resource ids.
    val benefits = listOf(
        Triple(R.string.onboarding_benefit_1_title, R.string.onboarding_benefit_1_description, R.string.onboarding_benefit_1_quote),
        Triple(R.string.onboarding_benefit_2_title, R.string.onboarding_benefit_2_description, R.string.onboarding_benefit_2_quote),
        Triple(R.string.onboarding_benefit_3_title, R.string.onboarding_benefit_3_description, R.string.onboarding_benefit_3_quote),
        Triple(R.string.onboarding_benefit_4_title, R.string.onboarding_benefit_4_description, R.string.onboarding_benefit_4_quote),
        Triple(R.string.onboarding_benefit_5_title, R.string.onboarding_benefit_5_description, R.string.onboarding_benefit_5_quote),
        Triple(R.string.onboarding_benefit_6_title, R.string.onboarding_benefit_6_description, R.string.onboarding_benefit_6_quote),
        Triple(R.string.onboarding_benefit_7_title, R.string.onboarding_benefit_7_description, R.string.onboarding_benefit_7_quote),
        Triple(R.string.onboarding_benefit_8_title, R.string.onboarding_benefit_8_description, R.string.onboarding_benefit_8_quote),
        Triple(R.string.onboarding_benefit_9_title, R.string.onboarding_benefit_9_description, R.string.onboarding_benefit_9_quote),
        Triple(R.string.onboarding_benefit_10_title, R.string.onboarding_benefit_10_description, R.string.onboarding_benefit_10_quote)
    )
    OnboardingPage(
        topBar = { OnboardingStepBar(viewModel, stringResource(R.string.onboarding_benefits_nav_title)) },
        title = stringResource(R.string.onboarding_benefits_title),
        subtitle = stringResource(R.string.onboarding_benefits_subtitle),
        buttonContent = `ComposableSingletons$OnboardingBenefitsScreenKt`.continueButton,
        onButton = { viewModel.nextStep() }
    ) {
        // Destructuring follows the Triple order, so swapping ids inside a triple swaps what the
        // card shows.
        benefits.forEach { (title, description, quote) ->
            GlassCard {
                Text(stringResource(title), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                Text(stringResource(description), color = MaterialTheme.colorScheme.secondary, modifier = Modifier.padding(vertical = 8.dp))
                Text(stringResource(quote), fontStyle = FontStyle.Italic, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

@Composable
private fun OnboardingDesiresScreen(viewModel: OnboardingViewModel) {
    // Each inner list must hold five ids in the order title, description, examples, result, quote,
    // because the destructuring below reads them by position.
    val desires = listOf(
        listOf(R.string.onboarding_desire_approval_title, R.string.onboarding_desire_approval_description, R.string.onboarding_desire_approval_examples, R.string.onboarding_desire_approval_result, R.string.onboarding_desire_approval_quote),
        listOf(R.string.onboarding_desire_control_title, R.string.onboarding_desire_control_description, R.string.onboarding_desire_control_examples, R.string.onboarding_desire_control_result, R.string.onboarding_desire_control_quote),
        listOf(R.string.onboarding_desire_security_title, R.string.onboarding_desire_security_description, R.string.onboarding_desire_security_examples, R.string.onboarding_desire_security_result, R.string.onboarding_desire_security_quote)
    )
    // Unlike the other pages, this page's button calls startGuidedRelease instead of nextStep.
    OnboardingPage(
        topBar = { OnboardingStepBar(viewModel, stringResource(R.string.onboarding_desires_nav_title)) },
        title = stringResource(R.string.onboarding_desires_title),
        subtitle = stringResource(R.string.onboarding_desires_subtitle),
        buttonContent = ComposableSingletonsOnboardingDesiresScreen.startExperienceButton,
        onButton = { viewModel.startGuidedRelease() }
    ) {
        // Kotlin's List provides component1 to component5, which is what lets five names be taken
        // from each list; a list shorter than five fails with an index error when its card is
        // drawn.
        desires.forEach { (title, description, examples, result, quote) ->
            GlassCard {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(stringResource(title), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                    Text(stringResource(description), color = MaterialTheme.colorScheme.secondary)
                    Text(stringResource(R.string.onboarding_desires_examples_label), fontWeight = FontWeight.Medium)
                    Text(stringResource(examples), color = MaterialTheme.colorScheme.secondary)
                    Text(stringResource(R.string.onboarding_desires_result_label), fontWeight = FontWeight.Medium)
                    Text(stringResource(result), color = MaterialTheme.colorScheme.secondary)
                    Text(stringResource(quote), fontStyle = FontStyle.Italic, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        // A closing summary card follows the three desire cards.
        GlassCard { ComposableSingletonsOnboardingDesiresScreen.summaryCard() }
    }
}

@Composable
private fun OnboardingCompletionScreen(viewModel: OnboardingViewModel) {
    // A blank 56 dp bar keeps the title at the same height as on the intro page, whose bar is also
    // 56 dp, while offering neither back nor skip.
    OnboardingPage(
        topBar = { Spacer(modifier = Modifier.height(56.dp)) },
        title = stringResource(R.string.onboarding_completion_title),
        subtitle = stringResource(R.string.onboarding_completion_message),
        buttonContent = ComposableSingletonsOnboardingCompletionScreen.startButton,
        onButton = { viewModel.nextStep() }
    ) {
        GlassCard {
            Text(stringResource(R.string.onboarding_completion_tips_title), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            // Each tip is prefixed with a bullet and spaced 8 dp from the one above.
            listOf(
                R.string.onboarding_completion_tip_1,
                R.string.onboarding_completion_tip_2,
                R.string.onboarding_completion_tip_3,
                R.string.onboarding_completion_tip_4,
                R.string.onboarding_completion_tip_5
            ).forEach { Text("• ${stringResource(it)}", color = MaterialTheme.colorScheme.secondary, modifier = Modifier.padding(top = 8.dp)) }
        }
    }
}

/** The bar of the benefits and desires pages: back while the view model allows it, and skip. */
@Composable
private fun OnboardingStepBar(viewModel: OnboardingViewModel, title: String) {
    // showProgress is fed from showSkipButton and the back button from canGoBack, both read from
    // the view model during composition.
    OnboardingNavigationBar(
        title = title,
        showBackButton = viewModel.canGoBack,
        showProgress = viewModel.showSkipButton,
        onBack = { viewModel.previousStep() },
        onSkip = { viewModel.requestSkip() }
    )
}

/** A page: its bar, a scrolling column under the page title and a gradient button at the bottom. */
@Composable
private fun OnboardingPage(
    topBar: @Composable () -> Unit,
    title: String,
    subtitle: String?,
    buttonContent: @Composable RowScope.() -> Unit,
    onButton: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // weight(1f) gives the scrolling body all the height the bar and button leave, so the button
    // stays pinned at the bottom while long content scrolls. The weight comes before
    // verticalScroll, so the scroll area has a bounded height. The padding comes after it, so the
    // padding scrolls with the content.
    Column(modifier = Modifier.fillMaxSize()) {
        topBar()
        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            // A null subtitle adds no line, so the content starts right under the title.
            subtitle?.let { Text(it, color = MaterialTheme.colorScheme.secondary) }
            content()
        }
        Box(modifier = Modifier.padding(16.dp)) {
            // The same GradientContentButton serves every page, filling the width at 56 dp.
            GradientContentButton(onClick = onButton, modifier = Modifier.fillMaxWidth().height(56.dp), content = buttonContent)
        }
    }
}

/** A button whose content draws its own gradient (the singletons' button contents). */
@Composable
private fun GradientContentButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    // A transparent container and zero padding leave the content to fill and colour the whole
    // rounded shape.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        contentPadding = PaddingValues(0.dp),
        content = content
    )
}
