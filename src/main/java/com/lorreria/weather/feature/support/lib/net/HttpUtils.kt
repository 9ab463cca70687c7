/*
 * Plain HTTP GET for the feature's JSON APIs. The query map is URL-encoded and appended to the
 * address (with "&" when the address already has a query), the answer is read as text and parsed
 * with Gson into the given type. When WeatherFeatureConfig.apiBaseUrl is set, the address's scheme
 * and host are replaced by it and its path and query kept. Any failure (network, HTTP status, an
 * API "code" other than "200", bad JSON) gives null.
 */
package com.lorreria.weather.feature.support.lib.net

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lorreria.weather.feature.WeatherFeatureConfig
import com.lorreria.weather.feature.support.wsj.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.zip.GZIPInputStream

object HttpUtils {
    private const val TAG = "HttpUtils"
    private const val DEFAULT_TIMEOUT = 10_000
    private val gson = Gson()

    /**
     * GET url?params and parse the JSON answer as type.
     * @param headers 额外请求头，可为空
     * @param printLog 是否打印响应内容（指数接口内容较长，不打印）
     * @param timeout 连接与读取超时（毫秒），为空时 10 秒
     */
    suspend fun <T> get(
        url: String,
        params: Map<String, Any>,
        type: Type,
        headers: Map<String, String>? = null,
        printLog: Boolean = true,
        timeout: Int? = null,
    ): T? = withContext(Dispatchers.IO) {
        val fullUrl = buildUrl(rebase(url), params)
        var conn: HttpURLConnection? = null
        try {
            val c = URL(fullUrl).openConnection() as HttpURLConnection
            conn = c
            c.requestMethod = "GET"
            c.connectTimeout = timeout ?: DEFAULT_TIMEOUT
            c.readTimeout = timeout ?: DEFAULT_TIMEOUT
            c.setRequestProperty("Accept-Encoding", "gzip")
            headers?.forEach { (k, v) -> c.setRequestProperty(k, v) }
            if (c.responseCode != HttpURLConnection.HTTP_OK) {
                LogUtil.e(TAG, "get http ${c.responseCode} url=$fullUrl")
                return@withContext null
            }
            val input = if ("gzip".equals(c.contentEncoding, true)) {
                GZIPInputStream(c.inputStream)
            } else {
                c.inputStream
            }
            val body = input.bufferedReader(Charsets.UTF_8).use { it.readText() }
            if (printLog) LogUtil.d(TAG, "get url=$fullUrl body=$body")
            val json = JsonParser.parseString(body)
            // 和风接口以 code 表示结果，"200" 为成功
            val code = if (json.isJsonObject) json.asJsonObject.get("code") else null
            if (code != null && code.asString != "200") {
                LogUtil.e(TAG, "get code=${code.asString} url=$fullUrl")
                return@withContext null
            }
            gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            LogUtil.e(TAG, "get failed url=$fullUrl error=$e")
            null
        } finally {
            conn?.disconnect()
        }
    }

    /** For example ("https://a/x?type=0", {key=k}) gives "https://a/x?type=0&key=k". */
    private fun buildUrl(url: String, params: Map<String, Any>): String {
        if (params.isEmpty()) return url
        val query = params.entries.joinToString("&") { (k, v) ->
            URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v.toString(), "UTF-8")
        }
        return url + (if (url.contains('?')) "&" else "?") + query
    }

    /** Keeps the path and query of url and puts them under WeatherFeatureConfig.apiBaseUrl. */
    private fun rebase(url: String): String {
        val base = WeatherFeatureConfig.apiBaseUrl
        if (base.isNullOrEmpty()) return url
        return base.trimEnd('/') + URL(url).file
    }
}
