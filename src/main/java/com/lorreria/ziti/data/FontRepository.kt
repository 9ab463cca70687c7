/*
 * Stores the font scale percent, a capped history of scale changes and the set of local days the
 * app was used, all in one Preferences DataStore. Each is exposed as a Flow mapped from the
 * store's data. Writes go through store.edit, so one setScale call saves scale, active day and
 * history in a single atomic edit. History is kept as a JSON array string, newest entry first, and
 * companion helpers encode and decode it. Callers share one instance obtained through get.
 */
package com.lorreria.ziti.data

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import java.util.UUID

private val Context.fontDataStore by preferencesDataStore(name = "font_amplifier")

class FontRepository private constructor(context: Context) {

    private val store = context.applicationContext.fontDataStore

    // Emits 100 until a scale has been saved.
    val scalePercent: Flow<Int> = store.data.map { it[KEY_SCALE] ?: FontScaleSpec.DEFAULT }

    // A missing or unparseable history string becomes an empty list, so collectors never see a
    // parse error.
    val history: Flow<List<HistoryRecord>> = store.data.map { prefs ->
        decodeHistory(prefs[KEY_HISTORY] ?: "")
    }

    /** 活跃日集合，元素为本地日期 yyyy-MM-dd。 */
    val activeDays: Flow<Set<String>> = store.data.map { prefs ->
        prefs[KEY_ACTIVE_DAYS] ?: emptySet()
    }

    suspend fun setScale(percent: Int, recordHistory: Boolean, snippet: String) {
        // Clamping happens before the edit, so the saved scale and any history entry always hold
        // the clamped value.
        val p = FontScaleSpec.clamp(percent)
        store.edit { prefs ->
            prefs[KEY_SCALE] = p
            markActiveDayLocked(prefs)
            // return@edit only leaves the lambda, so the scale and active day set above are still
            // committed when history is skipped.
            if (!recordHistory) return@edit
            val list = decodeHistory(prefs[KEY_HISTORY] ?: "").toMutableList()
            val now = System.currentTimeMillis()
            // 与最新一条百分比相同时只更新该条，不新增记录
            val top = list.firstOrNull()
            // With history [120, 110], setting 120 again only refreshes the first entry's snippet
            // and timestamp, leaving two entries. Setting 130 gives [130, 120, 110].
            if (top != null && top.percent == p) {
                list[0] = top.copy(previewSnippet = snippet, timestamp = now)
            } else {
                list.add(0, HistoryRecord(UUID.randomUUID().toString(), p, snippet, now))
                // Drops the oldest entries from the end so that at most MAX_HISTORY entries
                // remain.
                while (list.size > MAX_HISTORY) list.removeAt(list.lastIndex)
            }
            prefs[KEY_HISTORY] = encodeHistory(list)
        }
    }

    /** 将今天记为活跃日。 */
    suspend fun touchActiveDay() {
        store.edit { prefs -> markActiveDayLocked(prefs) }
    }

    // Needs prefs from inside an edit block. Because the day is added to a set, repeated calls on
    // the same day change nothing.
    internal fun markActiveDayLocked(prefs: MutablePreferences) {
        val day = todayKey()
        prefs[KEY_ACTIVE_DAYS] = (prefs[KEY_ACTIVE_DAYS] ?: emptySet()) + day
    }

    companion object {
        @Volatile
        private var instance: FontRepository? = null

        /**
         * The volatile read skips the lock once the instance exists. The second check inside
         * synchronized stops two racing threads from each building one.
         */
        fun get(context: Context): FontRepository =
            instance ?: synchronized(this) {
                instance ?: FontRepository(context.applicationContext).also { instance = it }
            }

        private val KEY_SCALE = intPreferencesKey("scale_percent")
        private val KEY_HISTORY = stringPreferencesKey("history_json")
        private val KEY_ACTIVE_DAYS = stringSetPreferencesKey("active_days")
        private const val MAX_HISTORY = FontScaleSpec.HISTORY_MAX

        /**
         * Reads the device's current local date. Calendar.MONTH counts from zero, hence the +1,
         * and every field is zero-padded, so month index 2 is written as 03.
         */
        private fun todayKey(): String {
            val c = Calendar.getInstance()
            return String.format(
                "%04d-%02d-%02d",
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH),
            )
        }

        private fun encodeHistory(list: List<HistoryRecord>): String {
            val arr = JSONArray()
            list.forEach { r ->
                arr.put(
                    JSONObject()
                        .put("id", r.id)
                        .put("percent", r.percent)
                        .put("previewSnippet", r.previewSnippet)
                        .put("timestamp", r.timestamp)
                )
            }
            return arr.toString()
        }

        /**
         * If any entry is malformed or lacks id, percent or timestamp, runCatching turns the whole
         * list into an empty one. A missing previewSnippet becomes an empty string through
         * optString.
         */
        private fun decodeHistory(json: String): List<HistoryRecord> {
            if (json.isBlank()) return emptyList()
            return runCatching {
                val arr = JSONArray(json)
                buildList {
                    for (i in 0 until arr.length()) {
                        val o = arr.getJSONObject(i)
                        add(
                            HistoryRecord(
                                id = o.getString("id"),
                                percent = o.getInt("percent"),
                                previewSnippet = o.optString("previewSnippet"),
                                timestamp = o.getLong("timestamp"),
                            )
                        )
                    }
                }
            }.getOrElse { emptyList() }
        }
    }
}
