/*
 * Maps each zb_calendar row to an immutable data class, which ZbCalendarDao returns from its id
 * lookups. Every column except the key is nullable text, including the Gregorian and lunar
 * date-times, so callers must null-check and parse the values themselves. Nothing here converts or
 * validates them. The grouping comments mark related sets of fields.
 */
package com.lorreria.ziti.calendar.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id is a plain PrimaryKey without autoGenerate, so each row's id must be supplied by whoever
 * writes the table; 0L is only a constructor default. Each ColumnInfo name fixes the SQL column
 * apart from the Kotlin property, so a property can be renamed freely, but changing a name string
 * changes the schema that stored data relies on. Because every field has a default,
 * ZbCalendarEntity() builds a row with id 0 and all other fields null.
 */
@Entity(tableName = "zb_calendar")
data class ZbCalendarEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long = 0L,

    @ColumnInfo(name = "gregorian_datetime") val gregorianDateTime: String? = null,
    @ColumnInfo(name = "lunar_datetime") val lunarDateTime: String? = null,
    @ColumnInfo(name = "lunar_show") val lunarShow: String? = null,

    // 节假日
    @ColumnInfo(name = "is_jie_jia") val isJieJia: String? = null,
    @ColumnInfo(name = "l_jie") val lJie: String? = null,
    @ColumnInfo(name = "g_jie") val gJie: String? = null,

    // 宜忌
    @ColumnInfo(name = "yi") val yi: String? = null,
    @ColumnInfo(name = "ji") val ji: String? = null,

    // 神煞
    @ColumnInfo(name = "shen_wei") val shenWei: String? = null,
    @ColumnInfo(name = "taishen") val taishen: String? = null,
    @ColumnInfo(name = "chong") val chong: String? = null,
    @ColumnInfo(name = "sui_sha") val suiSha: String? = null,

    // 五行
    @ColumnInfo(name = "wuxing_jiazi") val wuxingJiazi: String? = null,
    @ColumnInfo(name = "wuxing_na_year") val wuxingNaYear: String? = null,
    @ColumnInfo(name = "wuxing_na_month") val wuxingNaMonth: String? = null,
    @ColumnInfo(name = "wuxing_na_day") val wuxingNaDay: String? = null,

    // 星象与天文
    @ColumnInfo(name = "moon_name") val moonName: String? = null,
    @ColumnInfo(name = "xing_east") val xingEast: String? = null,
    @ColumnInfo(name = "xing_west") val xingWest: String? = null,

    // 彭祖与建神
    @ColumnInfo(name = "peng_zu") val pengZu: String? = null,
    @ColumnInfo(name = "jian_shen") val jianShen: String? = null,

    // 天干地支
    @ColumnInfo(name = "tian_gan_di_zhi_year") val tianGanDiZhiYear: String? = null,
    @ColumnInfo(name = "tian_gan_di_zhi_month") val tianGanDiZhiMonth: String? = null,
    @ColumnInfo(name = "tian_gan_di_zhi_day") val tianGanDiZhiDay: String? = null,

    // 农历日期
    @ColumnInfo(name = "l_month_name") val lMonthName: String? = null,
    @ColumnInfo(name = "l_year") val lYear: String? = null,
    @ColumnInfo(name = "l_month") val lMonth: String? = null,
    @ColumnInfo(name = "l_day") val lDay: String? = null,

    // 节气
    @ColumnInfo(name = "solar_term_name") val solarTermName: String? = null
)
