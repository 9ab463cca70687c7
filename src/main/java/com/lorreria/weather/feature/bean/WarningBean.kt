/*
 * Answer of the warning request: the weather warnings in force for one city. An empty list means
 * no warning.
 */
package com.lorreria.weather.feature.bean

data class WarningBean(val warning: List<Warning> = emptyList())

/** 预警；level 为颜色等级，例如 "黄色" */
data class Warning(
    val typeName: String = "",
    val level: String = "",
    val text: String = "",
)
