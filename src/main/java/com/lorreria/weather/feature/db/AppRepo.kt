/*
 * Stores the current city and arbitrary objects as JSON strings in one private SharedPreferences
 * file, doing every read and write on the IO dispatcher. Cached objects are wrapped in a
 * CacheEnvelope carrying an expiry second that getCache checks before decoding the payload.
 * Missing, unparseable or expired entries all come back as null. One shared instance is reached
 * through getInstance.
 */
package com.lorreria.weather.feature.db

import android.content.Context
import com.google.gson.Gson
import com.lorreria.weather.feature.support.lib.WeatherFeatureLibContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppRepo private constructor() {

    /**
     * Read from WeatherFeatureLibContext on every access, so prefs resolves the context only when
     * a method runs.
     */
    private val context get() = WeatherFeatureLibContext.appContext

    private val prefs
        get() = context.getSharedPreferences("weather_feature_cache", Context.MODE_PRIVATE)

    private val gson = Gson()

    suspend fun saveCurrentCity(city: SavedCity) = withContext(Dispatchers.IO) {
        prefs.edit().putString("CURRENT_CITY", gson.toJson(city)).apply()
    }

    suspend fun getCurrentCity(): SavedCity? = withContext(Dispatchers.IO) {
        val json = prefs.getString("CURRENT_CITY", null) ?: return@withContext null
        try {
            gson.fromJson(json, SavedCity::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Holds at most one city: the current one, or an empty list when none is saved or it fails to
     * parse.
     */
    suspend fun getCities(): List<SavedCity> = listOfNotNull(getCurrentCity())

    suspend fun deleteCache(key: String) = withContext(Dispatchers.IO) {
        prefs.edit().remove(key).apply()
    }

    suspend fun <T : Any> saveCache(key: String, body: T) = saveCache(key, body, 0)

    /**
     * With the clock at 1000 s and saveTime 60, the deadline is 1060.
     */
    suspend fun <T : Any> saveCache(key: String, body: T, saveTime: Int) =
        withContext(Dispatchers.IO) {
            // A deadline of 0 means the entry never expires
            val deadline = if (saveTime == 0) 0L
            else (System.currentTimeMillis() / 1000) + saveTime
            val envelope = CacheEnvelope(
                deadLineSec = deadline,
                payload = gson.toJson(body),
            )
            prefs.edit().putString(key, gson.toJson(envelope)).apply()
        }

    suspend fun <T : Any> getCache(key: String, clazz: Class<T>): T? =
        withContext(Dispatchers.IO) {
            val raw = prefs.getString(key, null) ?: return@withContext null
            val envelope = try {
                gson.fromJson(raw, CacheEnvelope::class.java)
            } catch (e: Exception) {
                null
            } ?: return@withContext null
            val now = System.currentTimeMillis() / 1000
            // Expiry is inclusive: a read at second 1060 against deadline 1060 returns null, and
            // the expired entry stays stored.
            if (envelope.deadLineSec != 0L && envelope.deadLineSec <= now) {
                return@withContext null
            }
            try {
                gson.fromJson(envelope.payload, clazz)
            } catch (e: Exception) {
                null
            }
        }

    companion object {
        @Volatile
        private var instance: AppRepo? = null

        @JvmStatic
        fun getInstance(): AppRepo = instance ?: synchronized(this) {
            instance ?: AppRepo().also { instance = it }
        }
    }
}
