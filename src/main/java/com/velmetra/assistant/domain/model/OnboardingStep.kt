package com.velmetra.assistant.domain.model

/**
 * Represents each step in the onboarding/tutorial flow.
 */
enum class OnboardingStep {
    /**
     * canSkip is false only for WELCOME. Every later step, including COMPLETION, reports true.
     */
    WELCOME,

    INTRO,

    BENEFITS,

    DESIRES,

    GUIDED_RELEASE,

    COMPLETION;

    /**
     * Returns whether the user can skip from this step.
     * Returns false for WELCOME; true for all others.
     */
    val canSkip: Boolean
        get() = this != WELCOME

    /**
     * Returns the display title for the step.
     */
    val title: String
        get() = when (this) {
            // These titles are fixed English literals and do not change with the locale, unlike
            // the resource-backed StepGuide text.
            WELCOME -> "Welcome"
            INTRO -> "Introduction"
            BENEFITS -> "Benefits"
            DESIRES -> "Desires"
            GUIDED_RELEASE -> "Guided Release"
            COMPLETION -> "Completion"
        }
}
