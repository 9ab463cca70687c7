/*
 * Answer of the city lookup request: the cities whose name matches the query.
 */
package com.lorreria.weather.feature.bean

data class SearchCity(val location: List<Location> = emptyList())

/** 城市；adm1 省级、adm2 市级行政区，可能为空 */
data class Location(
    val id: String = "",
    val name: String = "",
    val adm1: String = "",
    val adm2: String = "",
    val country: String = "",
)
