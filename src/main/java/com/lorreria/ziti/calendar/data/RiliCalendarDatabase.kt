/*
 * Keeps one Room database per process. It is seeded from a bundled asset and upgraded from version
 * 1 by adding an id column, keying each row by its day and making that key the primary key.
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
                    // Existing rows get id 0 from the column default, then the key of their own day
                    // as HuangLiRepository.rowIdForCalendar makes it (month, two-digit day, year),
                    // read from gregorian_datetime (yyyy-MM-dd).
                    db.execSQL(
                        "ALTER TABLE zb_calendar ADD COLUMN id INTEGER NOT NULL DEFAULT 0",
                    )
                    db.execSQL(
                        "UPDATE zb_calendar SET id = CAST(CAST(substr(gregorian_datetime, 6, 2) AS INTEGER) || " +
                            "substr(gregorian_datetime, 9, 2) || substr(gregorian_datetime, 1, 4) AS INTEGER)",
                    )
                    // An added column cannot become the primary key, so the rows move into a table
                    // keyed by id, as ZbCalendarEntity declares it.
                    val columns = "gregorian_datetime, lunar_datetime, lunar_show, is_jie_jia, l_jie, g_jie, yi, ji, " +
                        "shen_wei, taishen, chong, sui_sha, wuxing_jiazi, wuxing_na_year, wuxing_na_month, " +
                        "wuxing_na_day, moon_name, xing_east, xing_west, peng_zu, jian_shen, tian_gan_di_zhi_year, " +
                        "tian_gan_di_zhi_month, tian_gan_di_zhi_day, l_month_name, l_year, l_month, l_day, solar_term_name"
                    db.execSQL(
                        "CREATE TABLE zb_calendar_new (id INTEGER NOT NULL, " +
                            columns.replace(",", " TEXT,") + " TEXT, PRIMARY KEY(id))",
                    )
                    db.execSQL("INSERT INTO zb_calendar_new (id, $columns) SELECT id, $columns FROM zb_calendar")
                    db.execSQL("DROP TABLE zb_calendar")
                    db.execSQL("ALTER TABLE zb_calendar_new RENAME TO zb_calendar")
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
