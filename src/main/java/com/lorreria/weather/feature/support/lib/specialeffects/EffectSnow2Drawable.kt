/*
 * Heavy-snow effect: the snow of EffectSnowDrawable with larger snow flowers that turn as they
 * fall.
 */
package com.lorreria.weather.feature.support.lib.specialeffects

import android.graphics.drawable.Drawable

/** 大雪特效：旋转飘落的雪花。 */
class EffectSnow2Drawable(type: Int, flowers: Array<Drawable>) : EffectSnowDrawable(type, flowers) {

    override val spin = 90f
}
