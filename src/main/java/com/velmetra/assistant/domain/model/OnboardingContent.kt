/*
 * Supplies fixed onboarding content: a list of ten StepGuide entries and a function that reads a
 * string resource of example goals. The entries hold resource-key names, not text. StepGuide's
 * getters and getExampleGoals look those keys up by name at runtime through
 * Resources.getIdentifier, so both need a Context. A missing resource never throws here:
 * getExampleGoals returns an empty list instead. Only the goal entry carries an examplesKey, and
 * the ids run 1 to 10 in list order.
 */
package com.velmetra.assistant.domain.model

import android.content.Context

/**
 * A singleton object, so stepGuides is built once and shared by every caller.
 */
object OnboardingContent {

    /**
     * Step guides with IDs and type keys for each onboarding screen.
     * Uses string resource keys for localization support.
     */
    val stepGuides = listOf(
        StepGuide(
            id = 1,
            stepType = "goal",
            titleKey = "onboarding_guide_goal_title",
            explanationKey = "onboarding_guide_goal_explanation",
            tipsKey = "onboarding_guide_goal_tips",
            examplesKey = "onboarding_guide_goal_examples"
        ),
        StepGuide(
            id = 2,
            stepType = "emotion",
            titleKey = "onboarding_guide_emotion_title",
            explanationKey = "onboarding_guide_emotion_explanation",
            tipsKey = "onboarding_guide_emotion_tips",
            examplesKey = null
        ),
        StepGuide(
            id = 3,
            stepType = "desire",
            titleKey = "onboarding_guide_desire_title",
            explanationKey = "onboarding_guide_desire_explanation",
            tipsKey = "onboarding_guide_desire_tips",
            examplesKey = null
        ),
        StepGuide(
            id = 4,
            stepType = "welcome",
            titleKey = "onboarding_guide_welcome_title",
            explanationKey = "onboarding_guide_welcome_explanation",
            tipsKey = "onboarding_guide_welcome_tips",
            examplesKey = null
        ),
        StepGuide(
            id = 5,
            stepType = "canRelease",
            titleKey = "onboarding_guide_can_release_title",
            explanationKey = "onboarding_guide_can_release_explanation",
            tipsKey = "onboarding_guide_can_release_tips",
            examplesKey = null
        ),
        StepGuide(
            id = 6,
            stepType = "willRelease",
            titleKey = "onboarding_guide_will_release_title",
            explanationKey = "onboarding_guide_will_release_explanation",
            tipsKey = "onboarding_guide_will_release_tips",
            examplesKey = null
        ),
        StepGuide(
            id = 7,
            stepType = "when",
            titleKey = "onboarding_guide_when_title",
            explanationKey = "onboarding_guide_when_explanation",
            tipsKey = "onboarding_guide_when_tips",
            examplesKey = null
        ),
        StepGuide(
            id = 8,
            stepType = "releaseMore",
            titleKey = "onboarding_guide_release_more_title",
            explanationKey = "onboarding_guide_release_more_explanation",
            tipsKey = "onboarding_guide_release_more_tips",
            examplesKey = null
        ),
        StepGuide(
            id = 9,
            stepType = "releaseEvenMore",
            titleKey = "onboarding_guide_release_even_more_title",
            explanationKey = "onboarding_guide_release_even_more_explanation",
            tipsKey = "onboarding_guide_release_even_more_tips",
            examplesKey = null
        ),
        StepGuide(
            id = 10,
            stepType = "continueRelease",
            titleKey = "onboarding_guide_continue_release_title",
            explanationKey = "onboarding_guide_continue_release_explanation",
            tipsKey = "onboarding_guide_continue_release_tips",
            examplesKey = null
        )
    )

    /**
     * Gets example goals from localized string resources.
     * Strings are pipe-separated for simple parsing.
     */
    fun getExampleGoals(context: Context): List<String> {
        // Lookup by name returns 0 when the app's package has no string resource called
        // onboarding_example_goals.
        val resId = context.resources.getIdentifier(
            "onboarding_example_goals",
            "string",
            context.packageName
        )
        // A zero id means not found; returning early keeps getString from throwing
        // Resources.NotFoundException.
        if (resId == 0) {
            return emptyList()
        }
        // getString resolves the text for the device's current locale, so the example list follows
        // the language.
        val examplesString = context.getString(resId)
        // Kotlin's split with a String splits on the literal pipe, not a regex. For example, "
        // Lose weight | | Run a 5k " gives ["Lose weight", "Run a 5k"]: trim strips spaces around
        // each piece and the filter drops blank pieces from doubled or trailing pipes. An empty
        // string yields an empty list.
        return examplesString
            .split("|")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
    }
}
