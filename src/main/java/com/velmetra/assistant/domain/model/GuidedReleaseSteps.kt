/*
 * Builds the built-in nine-step question sequence for a guided release session, in Chinese or
 * English. getDefaultSteps is the only public entry point, and it picks one of two private
 * builders by language code. Each builder constructs a new list with freshly generated UUIDs, so
 * ids from one call do not match those from another. Both lists have the same shape: an
 * emotion-selection step and a desire-type step, each tagged with a SystemStepType, followed by
 * seven two-option steps. The option codes, such as "can", "willing" or "now", are identical in
 * both languages, so an answer's code does not depend on which language's text was shown.
 */
package com.velmetra.assistant.domain.model

import java.util.UUID

/**
 * 引导式释放步骤默认数据
 */
object GuidedReleaseSteps {

    /**
     * The position arguments run from 0 to 8 in the order written, so each value matches the
     * entry's index in the list. Only the first two entries carry a SystemStepType and an empty
     * option list, and they are the only ones whose seventh argument is true. The other seven use
     * AnswerType.OPTIONS with exactly two options, with the negative answer at position 0 and the
     * positive answer at 1. For example, "When?" offers "Later" coded later at 0 and "Now" coded
     * now at 1. The last step, about feeling lighter, uses the codes not_have and have instead of
     * cannot and can.
     */
    private fun getDefaultStepsEn(): List<CustomReleaseStep> = listOf(
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "What are you feeling right now?",
            AnswerType.EMOTION_SELECTION,
            "en",
            0,
            true,
            true,
            SystemStepType.EMOTION,
            null,
            emptyList()
        ),
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "Which desire does this feeling relate to?",
            AnswerType.DESIRE_TYPE,
            "en",
            1,
            true,
            true,
            SystemStepType.DESIRE,
            null,
            emptyList()
        ),
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "Could you allow this wanting to be here?",
            AnswerType.OPTIONS,
            "en",
            2,
            true,
            false,
            null,
            null,
            listOf(
                StepOption(UUID.randomUUID().toString(), "No", "cannot", 0),
                StepOption(UUID.randomUUID().toString(), "Yes", "can", 1)
            )
        ),
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "Could you let it go?",
            AnswerType.OPTIONS,
            "en",
            3,
            true,
            false,
            null,
            null,
            listOf(
                StepOption(UUID.randomUUID().toString(), "No", "cannot", 0),
                StepOption(UUID.randomUUID().toString(), "Yes", "can", 1)
            )
        ),
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "Would you let it go?",
            AnswerType.OPTIONS,
            "en",
            4,
            true,
            false,
            null,
            null,
            listOf(
                StepOption(UUID.randomUUID().toString(), "No", "unwilling", 0),
                StepOption(UUID.randomUUID().toString(), "Yes", "willing", 1)
            )
        ),
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "When?",
            AnswerType.OPTIONS,
            "en",
            5,
            true,
            false,
            null,
            null,
            listOf(
                StepOption(UUID.randomUUID().toString(), "Later", "later", 0),
                StepOption(UUID.randomUUID().toString(), "Now", "now", 1)
            )
        ),
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "Could you let go a little more?",
            AnswerType.OPTIONS,
            "en",
            6,
            true,
            false,
            null,
            null,
            listOf(
                StepOption(UUID.randomUUID().toString(), "No", "cannot", 0),
                StepOption(UUID.randomUUID().toString(), "Yes", "can", 1)
            )
        ),
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "Could you let go even more?",
            AnswerType.OPTIONS,
            "en",
            7,
            true,
            false,
            null,
            null,
            listOf(
                StepOption(UUID.randomUUID().toString(), "No", "cannot", 0),
                StepOption(UUID.randomUUID().toString(), "Yes", "can", 1)
            )
        ),
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "Do you feel a little better or lighter now?",
            AnswerType.OPTIONS,
            "en",
            8,
            true,
            false,
            null,
            null,
            listOf(
                StepOption(UUID.randomUUID().toString(), "No", "not_have", 0),
                StepOption(UUID.randomUUID().toString(), "Yes", "have", 1)
            )
        )
    )

    /**
     * Mirrors the English list entry for entry, with the same answer types, positions, flags and
     * option codes. Only the question and option labels are translated, and the language argument
     * is "zh" instead of "en". A change to the step count, the order or any option code here needs
     * the same change in getDefaultStepsEn; otherwise the two languages produce sequences of
     * different shape, and the same answer code would mean different steps.
     */
    private fun getDefaultStepsZh(): List<CustomReleaseStep> = listOf(
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "你现在的感受是什么？",
            AnswerType.EMOTION_SELECTION,
            "zh",
            0,
            true,
            true,
            SystemStepType.EMOTION,
            null,
            emptyList()
        ),
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "这种感受可以归类于哪种想要？",
            AnswerType.DESIRE_TYPE,
            "zh",
            1,
            true,
            true,
            SystemStepType.DESIRE,
            null,
            emptyList()
        ),
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "你能允许这种想要存在吗？",
            AnswerType.OPTIONS,
            "zh",
            2,
            true,
            false,
            null,
            null,
            listOf(
                StepOption(UUID.randomUUID().toString(), "不能", "cannot", 0),
                StepOption(UUID.randomUUID().toString(), "能", "can", 1)
            )
        ),
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "你能释放它吗？",
            AnswerType.OPTIONS,
            "zh",
            3,
            true,
            false,
            null,
            null,
            listOf(
                StepOption(UUID.randomUUID().toString(), "不能", "cannot", 0),
                StepOption(UUID.randomUUID().toString(), "能", "can", 1)
            )
        ),
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "你愿意释放它吗？",
            AnswerType.OPTIONS,
            "zh",
            4,
            true,
            false,
            null,
            null,
            listOf(
                StepOption(UUID.randomUUID().toString(), "不愿意", "unwilling", 0),
                StepOption(UUID.randomUUID().toString(), "愿意", "willing", 1)
            )
        ),
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "什么时候释放？",
            AnswerType.OPTIONS,
            "zh",
            5,
            true,
            false,
            null,
            null,
            listOf(
                StepOption(UUID.randomUUID().toString(), "以后", "later", 0),
                StepOption(UUID.randomUUID().toString(), "现在", "now", 1)
            )
        ),
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "你能再释放一点吗？",
            AnswerType.OPTIONS,
            "zh",
            6,
            true,
            false,
            null,
            null,
            listOf(
                StepOption(UUID.randomUUID().toString(), "不能", "cannot", 0),
                StepOption(UUID.randomUUID().toString(), "能", "can", 1)
            )
        ),
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "你能再多释放一点吗？",
            AnswerType.OPTIONS,
            "zh",
            7,
            true,
            false,
            null,
            null,
            listOf(
                StepOption(UUID.randomUUID().toString(), "不能", "cannot", 0),
                StepOption(UUID.randomUUID().toString(), "能", "can", 1)
            )
        ),
        CustomReleaseStep(
            UUID.randomUUID().toString(),
            "现在，你有感觉好一点或更轻松一点吗？",
            AnswerType.OPTIONS,
            "zh",
            8,
            true,
            false,
            null,
            null,
            listOf(
                StepOption(UUID.randomUUID().toString(), "没有", "not_have", 0),
                StepOption(UUID.randomUUID().toString(), "有", "have", 1)
            )
        )
    )

    /**
     * Each call returns a brand-new list in which every step and option id is a new random UUID.
     * Code that stores these ids and later matches answers against them has to keep the list it
     * received, because calling again yields ids that match nothing stored earlier.
     */
    fun getDefaultSteps(language: String): List<CustomReleaseStep> {
        // Only the exact, case-sensitive string "zh" selects the Chinese list. Any other value,
        // such as "zh-CN", "ZH" or "fr", falls back to English.
        return if (language == "zh") getDefaultStepsZh() else getDefaultStepsEn()
    }
}
