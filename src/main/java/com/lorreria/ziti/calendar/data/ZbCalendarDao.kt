/*
 * Room suspend queries that read zb_calendar rows by primary key, singly or in batches.
 */
package com.lorreria.ziti.calendar.data

import androidx.room.Dao
import androidx.room.Query

@Dao
interface ZbCalendarDao {

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM zb_calendar WHERE id = :id LIMIT 1")
    suspend fun getById(id: Long): ZbCalendarEntity?

    /** Fetches the entries for several ids at once. */
    @Query("SELECT * FROM zb_calendar WHERE id IN (:ids)")
    suspend fun getByIds(ids: List<Long>): List<ZbCalendarEntity>
}
