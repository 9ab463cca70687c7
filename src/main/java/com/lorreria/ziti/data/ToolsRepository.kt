/*
 * Keeps seven lists of tool records in one preferences DataStore, each list held as a single JSON
 * array string under its own key. Reads are Flows that decode the whole array on every store
 * emission. Writes all go through mutate, which decodes, changes a mutable copy and re-encodes
 * inside one edit call. The companion holds the key names and the JSON codecs, where a blank or
 * unparsable value decodes to an empty list. It also holds the lazily created shared instance.
 */
package com.lorreria.ziti.data

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONObject

/** 工具数据存储扩展。 */
private val Context.toolsDataStore by preferencesDataStore(name = "ziti_tools_v2")

/**
 * Persists the tools' data as JSON arrays in DataStore, one string key per tool.
 *
 * Every mutation is a single atomic read-modify-write via DataStore.edit.
 */
class ToolsRepository private constructor(context: Context) {

    /**
     * Only the application context is used, so holding the store never keeps a shorter-lived
     * context such as an Activity alive.
     */
    private val store = context.applicationContext.toolsDataStore

    /**
     * store.data emits the whole Preferences on any change, so each flow re-decodes its list even
     * when a different key changed. A missing key becomes "", which decodes to an empty list.
     */
    val countdowns: Flow<List<CountdownItem>> = store.data.map { decodeCountdowns(it[KEY_COUNTDOWN] ?: "") }
    val checklist: Flow<List<ChecklistMatter>> = store.data.map { decodeChecklist(it[KEY_CHECKLIST] ?: "") }
    val health: Flow<List<HealthRecord>> = store.data.map { decodeHealth(it[KEY_HEALTH] ?: "") }
    val ledger: Flow<List<LedgerEntry>> = store.data.map { decodeLedger(it[KEY_LEDGER] ?: "") }
    val water: Flow<List<WaterRecord>> = store.data.map { decodeWater(it[KEY_WATER] ?: "") }
    val diary: Flow<List<DiaryEntry>> = store.data.map { decodeDiary(it[KEY_DIARY] ?: "") }
    val sleep: Flow<List<SleepRecord>> = store.data.map { decodeSleep(it[KEY_SLEEP] ?: "") }

    /**
     * Appends to the end without checking ids, so adding an item whose id already exists keeps
     * both entries.
     */
    suspend fun addCountdown(item: CountdownItem) = mutate(
        KEY_COUNTDOWN, ToolsRepository::decodeCountdowns, ToolsRepository::encodeCountdowns,
    ) { it += item }

    /**
     * Removes every entry with that id. An unknown id leaves the list as it was, but the encoded
     * array is still written back.
     */
    suspend fun removeCountdown(id: String) = mutate(
        KEY_COUNTDOWN, ToolsRepository::decodeCountdowns, ToolsRepository::encodeCountdowns,
    ) { it.removeAll { c -> c.id == id } }

    suspend fun addMatter(matter: ChecklistMatter) = mutate(
        KEY_CHECKLIST, ToolsRepository::decodeChecklist, ToolsRepository::encodeChecklist,
    ) { it += matter }

    suspend fun removeMatter(id: String) = mutate(
        KEY_CHECKLIST, ToolsRepository::decodeChecklist, ToolsRepository::encodeChecklist,
    ) { it.removeAll { m -> m.id == id } }

    /**
     * Record a completed record: a new matter whose single (already-done) item is [itemTitle].
     * The timestamp stamps both the matter and the item.
     */
    suspend fun addChecklistEntry(matterTitle: String, itemTitle: String) {
        // The timestamp is taken once, outside the edit, so the matter and its item get identical
        // strings. Locale.US keeps the digits ASCII. Calendar.getInstance uses the device's
        // default time zone.
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().time)
        mutate(
            KEY_CHECKLIST, ToolsRepository::decodeChecklist, ToolsRepository::encodeChecklist,
        ) {
            // newId is called twice, so the matter and its item get separate UUIDs.
            it += ChecklistMatter(
                id = newId(), title = matterTitle, recordedAt = now,
                items = listOf(ChecklistItem(id = newId(), title = itemTitle, done = true, recordedAt = now)),
            )
        }
    }

    suspend fun addChecklistItem(matterId: String, item: ChecklistItem) = mutate(
        KEY_CHECKLIST, ToolsRepository::decodeChecklist, ToolsRepository::encodeChecklist,
    ) { list ->
        for (i in list.indices) {
            // Replaces the element in place by index. Every matter with a matching id gets the
            // item, and an unknown matterId changes nothing.
            if (list[i].id == matterId) list[i] = list[i].copy(items = list[i].items + item)
        }
    }

    suspend fun toggleChecklistItem(matterId: String, itemId: String) = mutate(
        KEY_CHECKLIST, ToolsRepository::decodeChecklist, ToolsRepository::encodeChecklist,
    ) { list ->
        for (i in list.indices) {
            if (list[i].id == matterId) {
                // Only the item with itemId inside a matter with matterId flips, for example
                // done=false becomes true. Other items keep their state.
                list[i] = list[i].copy(
                    items = list[i].items.map { if (it.id == itemId) it.copy(done = !it.done) else it },
                )
            }
        }
    }

    suspend fun removeChecklistItem(matterId: String, itemId: String) = mutate(
        KEY_CHECKLIST, ToolsRepository::decodeChecklist, ToolsRepository::encodeChecklist,
    ) { list ->
        for (i in list.indices) {
            // filterNot drops every item with that id from the matching matter. The matter itself
            // stays even when its item list becomes empty.
            if (list[i].id == matterId) list[i] = list[i].copy(items = list[i].items.filterNot { it.id == itemId })
        }
    }

    suspend fun addHealth(record: HealthRecord) = mutate(
        KEY_HEALTH, ToolsRepository::decodeHealth, ToolsRepository::encodeHealth,
    ) { it += record }

    suspend fun removeHealth(id: String) = mutate(
        KEY_HEALTH, ToolsRepository::decodeHealth, ToolsRepository::encodeHealth,
    ) { it.removeAll { r -> r.id == id } }

    suspend fun addLedger(entry: LedgerEntry) = mutate(
        KEY_LEDGER, ToolsRepository::decodeLedger, ToolsRepository::encodeLedger,
    ) { it += entry }

    suspend fun removeLedger(id: String) = mutate(
        KEY_LEDGER, ToolsRepository::decodeLedger, ToolsRepository::encodeLedger,
    ) { it.removeAll { e -> e.id == id } }

    suspend fun addWater(record: WaterRecord) = mutate(
        KEY_WATER, ToolsRepository::decodeWater, ToolsRepository::encodeWater,
    ) { it += record }

    suspend fun removeWater(id: String) = mutate(
        KEY_WATER, ToolsRepository::decodeWater, ToolsRepository::encodeWater,
    ) { it.removeAll { r -> r.id == id } }

    suspend fun addDiary(entry: DiaryEntry) = mutate(
        KEY_DIARY, ToolsRepository::decodeDiary, ToolsRepository::encodeDiary,
    ) { it += entry }

    suspend fun removeDiary(id: String) = mutate(
        KEY_DIARY, ToolsRepository::decodeDiary, ToolsRepository::encodeDiary,
    ) { it.removeAll { d -> d.id == id } }

    suspend fun addSleep(record: SleepRecord) = mutate(
        KEY_SLEEP, ToolsRepository::decodeSleep, ToolsRepository::encodeSleep,
    ) { it += record }

    suspend fun removeSleep(id: String) = mutate(
        KEY_SLEEP, ToolsRepository::decodeSleep, ToolsRepository::encodeSleep,
    ) { it.removeAll { r -> r.id == id } }

    /** Read the current list, apply [block] to a mutable copy, and write the encoded result back atomically. */
    private suspend fun <T> mutate(
        key: Preferences.Key<String>,
        decode: (String) -> List<T>,
        encode: (List<T>) -> String,
        block: (MutableList<T>) -> Unit,
    ) {
        // Decoding from prefs inside the edit block, rather than from a flow value read earlier,
        // means each change is applied to the latest stored list. Because DataStore runs edits one
        // after another, two concurrent adds both end up stored.
        store.edit { prefs ->
            val list = decode(prefs[key] ?: "").toMutableList()
            // block works on the list in place, and whatever it returns is ignored.
            block(list)
            prefs[key] = encode(list)
        }
    }

    companion object {
        /**
         * Volatile makes the assignment inside the synchronized block visible to threads that read
         * instance without taking the lock.
         */
        @Volatile private var instance: ToolsRepository? = null

        /**
         * The second null check inside the lock stops two racing callers from both constructing an
         * instance. Only the first caller's context is used, and later contexts are ignored.
         */
        fun get(context: Context): ToolsRepository =
            instance ?: synchronized(this) {
                instance ?: ToolsRepository(context.applicationContext).also { instance = it }
            }

        /**
         * Random UUID string, used for matters and items created by addChecklistEntry.
         */
        fun newId(): String = UUID.randomUUID().toString()

        /**
         * These strings are the stored key names. Renaming one makes the data already saved under
         * the old name unreachable.
         */
        internal val KEY_COUNTDOWN = stringPreferencesKey("countdowns")
        internal val KEY_CHECKLIST = stringPreferencesKey("checklist")
        internal val KEY_HEALTH = stringPreferencesKey("health")
        internal val KEY_LEDGER = stringPreferencesKey("ledger")
        internal val KEY_WATER = stringPreferencesKey("water")
        internal val KEY_DIARY = stringPreferencesKey("diary")
        internal val KEY_SLEEP = stringPreferencesKey("sleep")

        // --- Pure JSON codecs -----------------------------------------------

        internal fun decodeCountdowns(raw: String): List<CountdownItem> =
            decodeArray(raw) { o ->
                CountdownItem(
                    id = o.optString("id"),
                    title = o.optString("title"),
                    targetAt = o.optString("targetAt"),
                    recordedAt = o.optString("recordedAt"),
                    createdAt = o.optLong("createdAt"),
                )
            }
        /**
         * The toJson output must use the field names that decodeCountdowns reads, or the data will
         * not survive a save and reload.
         */
        internal fun encodeCountdowns(list: List<CountdownItem>): String =
            encodeArray(list) { it.toJson() }

        /**
         * Missing fields fall back to org.json defaults: "" for strings, 0 for createdAt and false
         * for done.
         */
        internal fun decodeChecklist(raw: String): List<ChecklistMatter> =
            decodeArray(raw) { o ->
                val items = o.optJSONArray("items") ?: JSONArray()
                // A matter with no "items" array decodes with an empty item list.
                val list = mutableListOf<ChecklistItem>()
                for (i in 0 until items.length()) {
                    // getJSONObject throws if an element is not an object. decodeArray catches
                    // that, and the whole checklist then decodes as empty.
                    val item = items.getJSONObject(i)
                    list += ChecklistItem(
                        id = item.optString("id"),
                        title = item.optString("title"),
                        done = item.optBoolean("done"),
                        recordedAt = item.optString("recordedAt"),
                        createdAt = item.optLong("createdAt"),
                    )
                }
                ChecklistMatter(
                    id = o.optString("id"),
                    title = o.optString("title"),
                    items = list,
                    recordedAt = o.optString("recordedAt"),
                    createdAt = o.optLong("createdAt"),
                )
            }
        internal fun encodeChecklist(list: List<ChecklistMatter>): String = encodeArray(list) { it.toJson() }

        /**
         * The remaining types delegate per-object decoding to their own fromJson functions.
         */
        internal fun decodeHealth(raw: String): List<HealthRecord> = decodeArray(raw, HealthRecord::fromJson)
        internal fun encodeHealth(list: List<HealthRecord>): String = encodeArray(list) { it.toJson() }

        internal fun decodeLedger(raw: String): List<LedgerEntry> = decodeArray(raw, LedgerEntry::fromJson)
        internal fun encodeLedger(list: List<LedgerEntry>): String = encodeArray(list) { it.toJson() }

        internal fun decodeWater(raw: String): List<WaterRecord> = decodeArray(raw, WaterRecord::fromJson)
        internal fun encodeWater(list: List<WaterRecord>): String = encodeArray(list) { it.toJson() }

        internal fun decodeDiary(raw: String): List<DiaryEntry> = decodeArray(raw, DiaryEntry::fromJson)
        internal fun encodeDiary(list: List<DiaryEntry>): String = encodeArray(list) { it.toJson() }

        internal fun decodeSleep(raw: String): List<SleepRecord> = decodeArray(raw, SleepRecord::fromJson)
        internal fun encodeSleep(list: List<SleepRecord>): String = encodeArray(list) { it.toJson() }

        /**
         * Returns the whole list or nothing. For example, "[{...}, 5]" fails on the number, and
         * the result is an empty list, not the one good record.
         */
        private fun <T> decodeArray(raw: String, one: (JSONObject) -> T): List<T> {
            // A blank string, which is what an absent key maps to, returns early without
            // attempting a parse.
            if (raw.isBlank()) return emptyList()
            // runCatching covers parse errors, non-object elements and exceptions thrown by one,
            // turning all of them into an empty list.
            return runCatching {
                val arr = JSONArray(raw)
                (0 until arr.length()).map { one(arr.getJSONObject(it)) }
            }.getOrDefault(emptyList())
        }

        /**
         * Keeps list order. An empty list encodes as "[]", which decodes back to an empty list.
         */
        private fun <T> encodeArray(list: List<T>, one: (T) -> JSONObject): String =
            JSONArray().apply { list.forEach { put(one(it)) } }.toString()
    }
}
