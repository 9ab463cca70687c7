/*
 * Answer of the life-indices request, also cached for three hours. A LifeIndicatorDaily whose
 * level is "ad" is not an index but an ad row placed in the list.
 */
package com.lorreria.weather.feature.bean

data class LifeIndicator(val daily: List<LifeIndicatorDaily> = emptyList())

/** 生活指数，字段顺序与接口一致：date, type, name, level, category, text */
data class LifeIndicatorDaily(
    val date: String = "",
    val type: String = "",
    val name: String = "",
    val level: String = "",
    val category: String = "",
    val text: String = "",
)
