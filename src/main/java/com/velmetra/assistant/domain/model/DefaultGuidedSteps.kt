package com.velmetra.assistant.domain.model

import android.content.Context
import com.velmetra.assistant.R

/**
 * Default guided release steps with localized question text
 */
object DefaultGuidedSteps {

    /**
     * Builds a new list on every call, resolving question and option text through the given
     * context, so the language follows that context's locale at call time. The customOrder values
     * 0 to 8 match each step's position in the list. Only the first two steps set systemStepType
     * (EMOTION, then DESIRE) and isSystemStep; the other seven leave both at the GuidedReleaseStep
     * defaults. Each OPTIONS step has exactly two options. The value strings ("cannot",
     * "unwilling", "later", "not_have" at displayOrder 0, and their counterparts at 1) are fixed
     * across languages, while the displayed text is localized, so code comparing answers should
     * use value, not text. The same cannot/can pair is repeated in four steps.
     */
    fun getDefaultSteps(context: Context): List<GuidedReleaseStep> = listOf(
        GuidedReleaseStep(
            questionText = context.getString(R.string.guided_step_0_question),
            answerType = GuidedAnswerType.EMOTION_SELECTION,
            systemStepType = GuidedSystemStepType.EMOTION,
            isSystemStep = true,
            customOrder = 0
        ),
        GuidedReleaseStep(
            questionText = context.getString(R.string.guided_step_1_question),
            answerType = GuidedAnswerType.DESIRE_TYPE,
            systemStepType = GuidedSystemStepType.DESIRE,
            isSystemStep = true,
            customOrder = 1
        ),
        GuidedReleaseStep(
            questionText = context.getString(R.string.guided_step_2_question),
            answerType = GuidedAnswerType.OPTIONS,
            options = listOf(
                GuidedStepOption(text = context.getString(R.string.guided_option_cannot), value = "cannot", displayOrder = 0),
                GuidedStepOption(text = context.getString(R.string.guided_option_can), value = "can", displayOrder = 1)
            ),
            customOrder = 2
        ),
        GuidedReleaseStep(
            questionText = context.getString(R.string.guided_step_3_question),
            answerType = GuidedAnswerType.OPTIONS,
            options = listOf(
                GuidedStepOption(text = context.getString(R.string.guided_option_cannot), value = "cannot", displayOrder = 0),
                GuidedStepOption(text = context.getString(R.string.guided_option_can), value = "can", displayOrder = 1)
            ),
            customOrder = 3
        ),
        GuidedReleaseStep(
            questionText = context.getString(R.string.guided_step_4_question),
            answerType = GuidedAnswerType.OPTIONS,
            options = listOf(
                GuidedStepOption(text = context.getString(R.string.guided_option_unwilling), value = "unwilling", displayOrder = 0),
                GuidedStepOption(text = context.getString(R.string.guided_option_willing), value = "willing", displayOrder = 1)
            ),
            customOrder = 4
        ),
        GuidedReleaseStep(
            questionText = context.getString(R.string.guided_step_5_question),
            answerType = GuidedAnswerType.OPTIONS,
            options = listOf(
                GuidedStepOption(text = context.getString(R.string.guided_option_later), value = "later", displayOrder = 0),
                GuidedStepOption(text = context.getString(R.string.guided_option_now), value = "now", displayOrder = 1)
            ),
            customOrder = 5
        ),
        GuidedReleaseStep(
            questionText = context.getString(R.string.guided_step_6_question),
            answerType = GuidedAnswerType.OPTIONS,
            options = listOf(
                GuidedStepOption(text = context.getString(R.string.guided_option_cannot), value = "cannot", displayOrder = 0),
                GuidedStepOption(text = context.getString(R.string.guided_option_can), value = "can", displayOrder = 1)
            ),
            customOrder = 6
        ),
        GuidedReleaseStep(
            questionText = context.getString(R.string.guided_step_7_question),
            answerType = GuidedAnswerType.OPTIONS,
            options = listOf(
                GuidedStepOption(text = context.getString(R.string.guided_option_cannot), value = "cannot", displayOrder = 0),
                GuidedStepOption(text = context.getString(R.string.guided_option_can), value = "can", displayOrder = 1)
            ),
            customOrder = 7
        ),
        GuidedReleaseStep(
            questionText = context.getString(R.string.guided_step_8_question),
            answerType = GuidedAnswerType.OPTIONS,
            options = listOf(
                GuidedStepOption(text = context.getString(R.string.guided_option_not_have), value = "not_have", displayOrder = 0),
                GuidedStepOption(text = context.getString(R.string.guided_option_have), value = "have", displayOrder = 1)
            ),
            customOrder = 8
        )
    )
}
