/*
 * Defines a fixed, ordered set of seven release questions. Each question pairs a text key with
 * keys for its positive and negative answer labels. Callers step through the sequence by
 * zero-based index with getQuestion and totalQuestions, which both read the same shared list.
 */
package com.velmetra.assistant.models

/**
 * 释放问题数据模型
 */
data class ReleaseQuestion(
    val id: Int,
    val textKey: String,
    val positiveAnswerKey: String,
    val negativeAnswerKey: String
) {
    companion object {
        /**
         * List order is index order. Each id is one more than its zero-based position, so the
         * question with id 3 sits at index 2.
         */
        val questions = listOf(
            ReleaseQuestion(
                id = 1,
                textKey = "question.1",
                positiveAnswerKey = "button.can",
                negativeAnswerKey = "button.cannot"
            ),
            ReleaseQuestion(
                id = 2,
                textKey = "question.2",
                positiveAnswerKey = "button.can",
                negativeAnswerKey = "button.cannot"
            ),
            ReleaseQuestion(
                id = 3,
                textKey = "question.3",
                positiveAnswerKey = "button.willing",
                negativeAnswerKey = "button.unwilling"
            ),
            ReleaseQuestion(
                id = 4,
                textKey = "question.4",
                positiveAnswerKey = "button.now",
                negativeAnswerKey = "button.later"
            ),
            ReleaseQuestion(
                id = 5,
                textKey = "question.5",
                positiveAnswerKey = "button.can",
                negativeAnswerKey = "button.cannot"
            ),
            ReleaseQuestion(
                id = 6,
                textKey = "question.6",
                positiveAnswerKey = "button.can",
                negativeAnswerKey = "button.cannot"
            ),
            ReleaseQuestion(
                id = 7,
                textKey = "question.7",
                positiveAnswerKey = "button.have",
                negativeAnswerKey = "button.not_have"
            )
        )
        
        /**
         * Computed from the list on each read, so it equals the list's current size, which is 7.
         */
        val totalQuestions: Int get() = questions.size
        
        /**
         * The index is zero-based. Out-of-range values, such as -1 or 7, return null instead of
         * throwing, so null marks a position past either end of the sequence.
         */
        fun getQuestion(index: Int): ReleaseQuestion? = questions.getOrNull(index)
    }
}
