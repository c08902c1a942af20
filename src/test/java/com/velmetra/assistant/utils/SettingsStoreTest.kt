/*
 * Checks the stored settings objects directly on the application context, with no UI. It covers
 * the language choice and its fallback, the theme mode and its preference entry, the onboarding
 * and privacy flags through a full cycle, and achievement levels and titles computed from release
 * counts.
 */
package com.velmetra.assistant.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velmetra.assistant.R
import com.velmetra.assistant.models.AchievementLevel
import com.velmetra.assistant.models.AchievementManager
import com.velmetra.assistant.models.AchievementTitle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stored settings and rules that every screen reads at start. */
@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun storedLanguageWinsAndUnknownCodesFallBackToChinese() {
        LanguageManager.setLanguage(context, "en")
        assertEquals("en", LanguageManager.getCurrentLanguage(context))
        val english = LanguageManager.createContextWithLanguage(context, "en")
        assertEquals("Release Practice", english.getString(R.string.app_name))
        // A code without its own resources yields the Chinese app name.
        val unknown = LanguageManager.createContextWithLanguage(context, "fr")
        assertEquals("释放练习", unknown.getString(R.string.app_name))
    }

    @Test
    fun themeModeIsStoredAndUnknownIdsMeanSystem() {
        ThemeManager.getInstance(context).setTheme(ThemeMode.DARK)
        assertEquals(ThemeMode.DARK, ThemeManager.getInstance(context).currentMode.value)
        // Reads the raw preference file to show the theme is written under theme_mode, not only
        // held in memory.
        val stored = context.getSharedPreferences("theme_settings", Context.MODE_PRIVATE)
            .getString("theme_mode", null)
        // The stored id maps back to DARK; an id fromId does not know gives SYSTEM.
        assertEquals(ThemeMode.DARK, ThemeMode.fromId(stored!!))
        assertEquals(ThemeMode.SYSTEM, ThemeMode.fromId("sepia"))
    }

    @Test
    fun onboardingFlagsFollowConsentAndCompletion() {
        // On a fresh context the privacy dialog comes first and onboarding stays hidden until
        // consent.
        OnboardingManager.init(context)
        OnboardingManager.checkAndShowPrivacyPolicy()
        assertTrue(OnboardingManager.showPrivacyPolicyDialog.value)
        assertFalse(OnboardingManager.showOnboarding.value)

        OnboardingManager.acceptPrivacyPolicy()
        assertFalse(OnboardingManager.showPrivacyPolicyDialog.value)
        assertTrue(OnboardingManager.showOnboarding.value)

        OnboardingManager.completeOnboarding(skipped = true)
        // A second init rereads storage, so completion and the skipped flag must have been
        // persisted.
        OnboardingManager.init(context)
        assertTrue(OnboardingManager.hasCompletedOnboarding.value)
        assertTrue(OnboardingManager.skippedOnboarding.value)
        OnboardingManager.checkAndShowPrivacyPolicy()
        assertFalse(OnboardingManager.showPrivacyPolicyDialog.value)

        // fullReset clears the completion date as well.
        OnboardingManager.fullReset()
        assertNull(OnboardingManager.onboardingCompletedDate)
    }

    @Test
    fun achievementsFollowTheReleaseCountsPerLevelAndTitle() {
        // At 1234 releases, 66 more are needed, so the next step falls at 1300.
        val achievement = AchievementManager.calculateAchievement(1234, context)
        assertEquals(AchievementTitle.QUESTIONER, achievement.title)
        assertEquals(AchievementLevel.BEGINNER, achievement.level)
        assertEquals(66, achievement.releasesUntilNext)
        // Moving from 1201 to 1299 crosses no threshold, which gives null; moving from 1299 to
        // 1300 crosses 1300 and gives the second level.
        assertNull(AchievementManager.checkForNewAchievement(1201, 1299, context))
        assertEquals(AchievementLevel.entries[1], AchievementManager.checkForNewAchievement(1299, 1300, context)?.level)
        // With 10 releases per level, 35 releases already reach MASTER, so the thresholds scale
        // with this setting.
        DeveloperSettings.setReleasesPerLevel(context, 10)
        assertEquals(AchievementLevel.MASTER, AchievementManager.calculateAchievement(35, context).level)
    }
}
