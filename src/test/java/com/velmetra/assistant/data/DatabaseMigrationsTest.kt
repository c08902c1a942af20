/*
 * Checks that a database at schema version 3 is upgraded by the registered migrations to version 9
 * with its data intact. The test first builds the old tables and rows with plain SQLite, then
 * opens the same file through Room with every migration added. Room opens the file on the first
 * DAO call, so the migrations run there, and each later read checks how old columns and rows were
 * carried over or seeded.
 */
package com.velmetra.assistant.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.velmetra.assistant.data.dao.getIntValue
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseMigrationsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun version3DatabaseMigratesToVersion9AndPassesRoomValidation() = runBlocking {
        // The databases directory may not exist yet in the test sandbox, so it is created before
        // SQLite opens the file.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("v3.db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE release_histories (id TEXT PRIMARY KEY NOT NULL, goal TEXT NOT NULL, cached_last_release_date INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL)")
            it.execSQL("CREATE TABLE release_sessions (id TEXT PRIMARY KEY NOT NULL, history_id TEXT NOT NULL, emotion TEXT NOT NULL, desire_type TEXT NOT NULL, feels_better INTEGER NOT NULL, created_at INTEGER NOT NULL, duration INTEGER NOT NULL)")
            it.execSQL("CREATE TABLE user_progress (id INTEGER PRIMARY KEY, current_streak INTEGER NOT NULL, longest_streak INTEGER NOT NULL, last_session_date INTEGER)")
            it.execSQL("INSERT INTO release_histories VALUES ('h1', 'Old goal', NULL, 100, 200)")
            it.execSQL("INSERT INTO release_sessions VALUES ('s1', 'h1', 'fear', 'CONTROL', 1, 150, 30)")
            it.execSQL("INSERT INTO user_progress VALUES (1, 3, 7, 150)")
            // Setting user_version to 3 is what makes Room run the migrations starting from 3.
            it.version = 3
        }
        val db = Room.databaseBuilder(context, AppDatabase::class.java, "v3.db")
            .addMigrations(*DatabaseMigrations.getAllMigrations()).build()

        // This first DAO call opens the file, runs the migrations and validates the result against
        // Room's schema.
        val history = db.releaseHistoryDao().getHistoryById("h1")!!
        assertEquals(1, history.sessionCount)
        // A migrated history without that column gets "none" as its negative option behaviour.
        assertEquals("none", history.negativeOptionBehavior)
        assertEquals("fear", db.releaseSessionDao().getSessionsByHistoryId("h1").single().emotion)
        // The longest streak of 7 from the old user_progress row is carried into the app settings
        // table.
        assertEquals(7, db.appSettingDao().getIntValue("longest_streak"))
        // The migrations seed seventeen English emotion words.
        assertEquals(17, db.emotionConfigDao().getCountByLanguage("en"))
        assertEquals(9, db.openHelper.readableDatabase.version)
        db.close()
    }
}
