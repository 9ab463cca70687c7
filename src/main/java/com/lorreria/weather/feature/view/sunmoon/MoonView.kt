/*
 * The moonrise-to-moonset arc: SunView drawn with a pale moon disc.
 */
package com.lorreria.weather.feature.view.sunmoon

import android.content.Context
import android.util.AttributeSet

/** 月升月落弧线视图。 */
class MoonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SunView(context, attrs, defStyleAttr) {

    override val bodyColor: Int = 0xFFE8EAF6.toInt()
}
