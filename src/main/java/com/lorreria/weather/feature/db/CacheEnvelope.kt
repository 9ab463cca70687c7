/*
 * Stored per cache key: an expiry second (0 means never) and the body's JSON.
 */
package com.lorreria.weather.feature.db

internal data class CacheEnvelope(val deadLineSec: Long, val payload: String)
