/*
 * Temperature units the display can use; tag is the value kept in ContentUtil.APP_SETTING_UNIT.
 */
package com.lorreria.weather.feature.bean

enum class TempUnit(val tag: String) {
    /** 摄氏度 */
    SHE("she"),

    /** 华氏度 */
    HUA("hua"),
}
