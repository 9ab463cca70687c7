/*
 * App-wide flags of the weather feature, kept in memory: the temperature unit to show, and the
 * flags that tell the weather screen a city was changed or chosen.
 */
package com.lorreria.weather.feature.utils

import com.lorreria.weather.feature.bean.TempUnit

object ContentUtil {
    /** 温度单位，取 TempUnit 的 tag */
    var APP_SETTING_UNIT: String = TempUnit.SHE.tag

    /** 城市已变更，天气页需重新读取城市 */
    var CITY_CHANGE: Boolean = false

    /** 用户刚选择了城市 */
    var CITY_CHOOSE: Boolean = false
}
