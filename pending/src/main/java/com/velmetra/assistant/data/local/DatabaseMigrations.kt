/*
 * Defines Room's schema upgrade from version 4 to 5, which adds step templates, the custom release
 * steps under them and the options under each step. The tables are created parent first, following
 * the foreign-key chain: options point to steps, and steps point to templates. Room checks the
 * result against the entity definitions once the migration finishes. So the column types,
 * nullability, defaults and index names here must match those entities exactly, or opening the
 * database fails. getAllMigrations exposes the list of migrations.
 */
package com.velmetra.assistant.data.local

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room Database Migration Configuration
 */
object DatabaseMigrations {

    /**
     * Migration from version 4 to version 5
     *
     * 1. Create new step_templates table (with userID field)
     * 2. Create new custom_release_steps table (with userID field)
     * 3. Create new step_options table
     * 4. Create corresponding indices
     */
    val MIGRATION_4_5 = object : Migration(4, 5) {
        // Runs the statements one after another on the database handed in by Room. Every statement
        // uses IF NOT EXISTS, so a table or index that already exists is skipped rather than
        // raising an error, but it is also not altered to this definition. Boolean flags are
        // INTEGER columns holding 0 or 1. The foreign keys use ON DELETE CASCADE, so hard-deleting
        // a template removes its steps and then their options. Soft deletes, which only set
        // isDeleted = 1, trigger no cascade.
        override fun migrate(database: SupportSQLiteDatabase) {
            // 1. Create step_templates table
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `step_templates` (
                    `id` TEXT NOT NULL PRIMARY KEY,
                    `name` TEXT NOT NULL,
                    `templateDescription` TEXT,
                    `language` TEXT NOT NULL,
                    `customOrder` INTEGER NOT NULL DEFAULT 0,
                    `isDefault` INTEGER NOT NULL DEFAULT 0,
                    `isSystemTemplate` INTEGER NOT NULL DEFAULT 0,
                    `systemTemplateType` TEXT,
                    `userID` TEXT,
                    `createdAt` INTEGER NOT NULL,
                    `updatedAt` INTEGER NOT NULL,
                    `lastModified` INTEGER NOT NULL,
                    `isDeleted` INTEGER NOT NULL DEFAULT 0
                )
            """.trimIndent())

            // Create indices for step_templates
            database.execSQL("""
                CREATE INDEX IF NOT EXISTS `index_step_templates_language_customOrder` 
                ON `step_templates` (`language`, `customOrder`)
            """.trimIndent())

            // Serves the isDeleted = 0 filter that the template queries apply before returning
            // rows.
            database.execSQL("""
                CREATE INDEX IF NOT EXISTS `index_step_templates_isDeleted` 
                ON `step_templates` (`isDeleted`)
            """.trimIndent())

            // 2. Create custom_release_steps table
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `custom_release_steps` (
                    `id` TEXT NOT NULL PRIMARY KEY,
                    `questionText` TEXT NOT NULL,
                    `answerType` TEXT NOT NULL,
                    `language` TEXT NOT NULL,
                    `customOrder` INTEGER NOT NULL DEFAULT 0,
                    `isDefault` INTEGER NOT NULL DEFAULT 0,
                    `isDeleted` INTEGER NOT NULL DEFAULT 0,
                    `isSystemStep` INTEGER NOT NULL DEFAULT 0,
                    `systemStepType` TEXT,
                    `userID` TEXT,
                    `templateID` TEXT,
                    `createdAt` INTEGER NOT NULL,
                    `updatedAt` INTEGER NOT NULL,
                    `lastModified` INTEGER NOT NULL,
                    FOREIGN KEY(`templateID`) REFERENCES `step_templates`(`id`) 
                        ON DELETE CASCADE ON UPDATE NO ACTION
                )
            """.trimIndent())

            // Create indices for custom_release_steps
            database.execSQL("""
                CREATE INDEX IF NOT EXISTS `index_custom_release_steps_templateID` 
                ON `custom_release_steps` (`templateID`)
            """.trimIndent())

            // Composite index matching the language filter and customOrder sort, for example when
            // looking up unassigned system steps for one language.
            database.execSQL("""
                CREATE INDEX IF NOT EXISTS `index_custom_release_steps_language_customOrder` 
                ON `custom_release_steps` (`language`, `customOrder`)
            """.trimIndent())

            // Covers the isDeleted = 0 condition that every step query applies, so soft-deleted
            // rows are skipped without a full scan.
            database.execSQL("""
                CREATE INDEX IF NOT EXISTS `index_custom_release_steps_isDeleted` 
                ON `custom_release_steps` (`isDeleted`)
            """.trimIndent())

            // 3. Create step_options table
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `step_options` (
                    `id` TEXT NOT NULL PRIMARY KEY,
                    `text` TEXT NOT NULL,
                    `value` TEXT NOT NULL,
                    `displayOrder` INTEGER NOT NULL DEFAULT 0,
                    `stepID` TEXT NOT NULL,
                    FOREIGN KEY(`stepID`) REFERENCES `custom_release_steps`(`id`) 
                        ON DELETE CASCADE ON UPDATE NO ACTION
                )
            """.trimIndent())

            // Create indices for step_options
            database.execSQL("""
                CREATE INDEX IF NOT EXISTS `index_step_options_stepID_displayOrder` 
                ON `step_options` (`stepID`, `displayOrder`)
            """.trimIndent())
        }
    }

    /**
     * Get all migration scripts
     */
    fun getAllMigrations(): Array<Migration> {
        // Only the 4-to-5 step is listed, so an upgrade starting from any other version finds no
        // path in this array. A future migration goes here next to MIGRATION_4_5.
        return arrayOf(
            MIGRATION_4_5
        )
    }
}
