/*
 * Supplies seventeen emotion words, either from hard-coded English and Chinese lists chosen by a
 * language code or from string resources resolved through a Context. The language-based getters
 * all route through getDefaultEmotions, so the desire type has no effect on the result. Two trim
 * helpers handle free-typed entries.
 */
package com.velmetra.assistant.models

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.velmetra.assistant.R

@StabilityInferred(parameters = 0)
object EmotionWords {

    val englishEmotions = listOf(
        "Greed", "Anger", "Anxiety", "Fear", "Worry",
        "Disappointment", "Depression", "Irritation", "Tension",
        "Melancholy", "Happiness", "Sadness", "Jealousy",
        "Self-blame", "Pride", "Helplessness", "Doubt"
    )

    val chineseEmotions = listOf(
        "贪求", "愤怒", "焦虑", "恐惧", "担心",
        "失望", "沮丧", "烦躁", "紧张", "抑郁", "开心", "难过", "嫉妒", "自责", "骄傲", "无助", "怀疑"
    )

    /**
     * Resolves the words in englishEmotions order through the Context's resources, so the language
     * follows that Context's configuration instead of a passed code.
     */
    fun getEmotions(context: Context) = listOf(
        context.getString(R.string.emotion_greed),
        context.getString(R.string.emotion_anger),
        context.getString(R.string.emotion_anxiety),
        context.getString(R.string.emotion_fear),
        context.getString(R.string.emotion_worry),
        context.getString(R.string.emotion_disappointment),
        context.getString(R.string.emotion_depression),
        context.getString(R.string.emotion_irritation),
        context.getString(R.string.emotion_tension),
        context.getString(R.string.emotion_melancholy),
        context.getString(R.string.emotion_happiness),
        context.getString(R.string.emotion_sadness),
        context.getString(R.string.emotion_jealousy),
        context.getString(R.string.emotion_self_blame),
        context.getString(R.string.emotion_pride),
        context.getString(R.string.emotion_helplessness),
        context.getString(R.string.emotion_doubt)
    )

    fun getDefaultEmotions(language: String): List<String> {
        // The prefix test is case-sensitive: "zh", "zh-CN" and "zh_TW" give Chinese, while "ZH",
        // "en" or an empty string give English.
        return if (language.startsWith("zh")) chineseEmotions else englishEmotions
    }

    fun getEmotionsByType(type: DesireType, language: String = "en"): List<String> {
        // The same emotions are returned for every type
        return getDefaultEmotions(language)
    }

    fun getAllEmotions(language: String = "en"): List<String> {
        return getDefaultEmotions(language)
    }

    fun isValidEmotion(emotion: String): Boolean {
        // Only blankness is checked, so "  " fails while any non-blank word passes, whether it is
        // in the lists or not.
        return emotion.trim().isNotEmpty()
    }

    fun normalizeEmotion(emotion: String): String {
        return emotion.trim()
    }
}
