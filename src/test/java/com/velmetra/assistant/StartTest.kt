/*
 * Checks app start-up behaviour: tab labels in the stored language, recomposition when the stored
 * theme changes, view model construction through Hilt, crash logging and cache trimming on memory
 * pressure. The class runs in a Chinese locale with native graphics so screenshots hold real
 * pixels. Most tests launch MainActivity, but the crash and trimming tests drive the application
 * object and a plain thread without any UI.
 */
package com.velmetra.assistant

import android.content.ComponentCallbacks2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.velmetra.assistant.utils.LanguageManager
import com.velmetra.assistant.utils.ThemeManager
import com.velmetra.assistant.utils.ThemeMode
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+zh-rCN")
class StartTest {
    @get:Rule(order = 0) val fresh = FreshInstallRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /**
     * Samples every eighth pixel in both directions and averages their luminance: a 400×800 bitmap
     * gives 50×100 = 5000 samples.
     */
    private fun ActivityScenario<MainActivity>.meanLuminance(): Double {
        val bitmap = screenshot()
        return (0 until bitmap.width step 8).flatMap { x ->
            (0 until bitmap.height step 8).map { y -> Color(bitmap.getPixel(x, y)).luminance() }
        }.average()
    }

    @Test
    fun startsWithTheFourTabsInTheStoredLanguage() {
        ActivityScenario.launch(MainActivity::class.java).use {
            assertEquals(listOf("释放", "收获", "步骤", "我的"), compose.tabLabels())
        }
        // The stored language overrides the device locale on the next launch.
        LanguageManager.setLanguage(fresh.context, "en")
        ActivityScenario.launch(MainActivity::class.java).use {
            assertEquals(listOf("Release", "Harvest", "Steps", "Profile"), compose.tabLabels())
        }
    }

    @Test
    fun switchingTheStoredThemeToDarkRecomposesInDarkColours() {
        ThemeManager.getInstance(fresh.context).setTheme(ThemeMode.LIGHT)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForIdle()
            // A mean above 0.5 means mostly light pixels; after the switch, below 0.5 means mostly
            // dark ones.
            assertTrue(scenario.meanLuminance() > 0.5)
            // The theme changes while the activity is running, so the darker screenshot shows
            // recomposition without a relaunch.
            ThemeManager.getInstance(fresh.context).setTheme(ThemeMode.DARK)
            compose.waitForIdle()
            assertTrue(scenario.meanLuminance() < 0.5)
        }
    }

    @Test
    fun theComponentBuildsEachViewModelOfItsMap() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val keys = EntryPoints.get(activity, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint::class.java).viewModelKeys
                // The Hilt map is expected to list nine view model classes.
                assertEquals(9, keys.size)
                keys.forEach { key ->
                    @Suppress("UNCHECKED_CAST")
                    val viewModel = ViewModelProvider(activity)[Class.forName(key) as Class<ViewModel>]
                    assertEquals(key, viewModel.javaClass.name)
                }
            }
        }
    }

    @Test
    fun aCrashOnABackgroundThreadIsWrittenToTheCrashLog() {
        // join() waits for the thread to die, so its uncaught exception has been handled before
        // the log file is read.
        Thread { throw IllegalStateException("disk full") }.apply { start(); join() }
        val log = File(fresh.context.filesDir, "crash_log.txt").readText()
        assertTrue(log.contains("java.lang.IllegalStateException") && log.contains("disk full"))
    }

    @Test
    fun memoryTrimmingDropsExpiredEntriesWhenModerateAndEverythingWhenLow() {
        val app = fresh.context as SedonaApplication
        // A negative ttl makes this entry already expired when it is stored.
        app.cacheManager.set("old", 1, ttl = -1)
        app.cacheManager.set("new", 2)
        // A moderate trim removes only the expired entry, leaving one; a low trim then clears the
        // rest.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE)
        assertEquals(1, app.cacheManager.getCacheSize())
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)
        assertEquals(0, app.cacheManager.getCacheSize())
    }
}
