/*
 * Keeps one Room database per process. It is seeded from a bundled asset and upgraded from version
 * 1 by adding an id column.
 */
package com.lorreria.ziti.calendar.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 黄历数据库单例，首次创建时从 assets 中的预置库拷贝（表 zb_calendar）。
 */
@androidx.room.Database(
    entities = [ZbCalendarEntity::class],
    version = 2,
    exportSchema = false,
)
abstract class RiliCalendarDatabase : RoomDatabase() {
    abstract fun zbCalendarDao(): ZbCalendarDao

    companion object {
        /**
         * Volatile makes a finished instance visible to other threads before they take the lock.
         */
        @Volatile
        private var instance: RiliCalendarDatabase? = null

        private val MIGRATION_1_2 =
            object : Migration(1, 2) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // Existing rows get id 0 from the column default.
                    db.execSQL(
                        "ALTER TABLE zb_calendar ADD COLUMN id INTEGER NOT NULL DEFAULT 0",
                    )
                }
            }

        fun getInstance(context: Context): RiliCalendarDatabase {
            // The second null check inside the lock stops two threads that both saw null from
            // building two databases.
            return instance ?: synchronized(this) {
                instance ?: run {
                    // The application context is used so the process-wide singleton keeps no
                    // shorter-lived context. Room copies the asset only when the database file
                    // does not yet exist.
                    val built = Room.databaseBuilder(
                        context.applicationContext,
                        RiliCalendarDatabase::class.java,
                        "rl_calendar.db",
                    )
                        .addMigrations(MIGRATION_1_2)
                        .createFromAsset("database/rl_calendar_db.db")
                        .build()
                    instance = built
                    built
                }
            }
        }
    }
}
