/*
 * Two ordering choices for emotion configurations, held in EmotionConfigSettings.
 */
package com.velmetra.assistant.models

enum class EmotionConfigSortMode {
    BY_USAGE,
    MANUAL
}
