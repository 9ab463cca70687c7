/*
 * Picks an animated drawable for a weather code. getEffect reads the current hour, reduces the
 * code through WeatherUtil.convert, and builds a matching effect drawable from bundled images.
 * Clear and cloudy weather have separate day and night variants, while fog, rain, snow and
 * lightning ignore the hour. Each call loads fresh drawables and a new effect object, so nothing
 * is shared between calls. Values outside the handled set yield null, which callers must check.
 */
package com.lorreria.weather.feature.support.lib

import android.content.Context
import android.graphics.drawable.Drawable
import com.lorreria.weather.feature.R
import com.lorreria.weather.feature.support.lib.specialeffects.EffectCloudDrawable
import com.lorreria.weather.feature.support.lib.specialeffects.EffectLightningDrawable
import com.lorreria.weather.feature.support.lib.specialeffects.EffectMoonNDrawable
import com.lorreria.weather.feature.support.lib.specialeffects.EffectRainDrawable
import com.lorreria.weather.feature.support.lib.specialeffects.EffectSnow2Drawable
import com.lorreria.weather.feature.support.lib.specialeffects.EffectSnowDrawable
import com.lorreria.weather.feature.support.lib.specialeffects.EffectSunDrawable
import com.lorreria.weather.feature.support.lib.utils.DateUtil
import com.lorreria.weather.feature.support.lib.utils.WeatherUtil

class EffectUtil {

    /**
     * Holds no state, so callers use EffectUtil.getEffect without constructing the class.
     */
    companion object {
        // Maps the converted weather type to its animated effect; daytime is 7:00 to 17:59
        fun getEffect(context: Context, code: Int): Drawable? {
            // The hour is read only at call time, so an effect built at 17:59 stays a day effect
            // until getEffect is called again.
            val currentHour = DateUtil.getNowHour()
            val isDay = currentHour in 7..17
            // Branches on the converted value, not the raw code, and every branch returns
            // directly; any converted value not listed here falls through to null.
            when (WeatherUtil.convert(code)) {
                // Clear sky gives a sun drawable by day and a moon drawable by night.
                1 -> return if (isDay) {
                    EffectSunDrawable(context.resources.getDrawable(R.drawable.wf_sun_icon))
                } else {
                    EffectMoonNDrawable(context.resources.getDrawable(R.drawable.wf_bg_fine_night_moon))
                }
                2 -> return if (isDay) {
                    EffectCloudDrawable(
                        arrayOf(
                            context.resources.getDrawable(R.drawable.wf_cloudy_day_1),
                            context.resources.getDrawable(R.drawable.wf_cloudy_day_2),
                            context.resources.getDrawable(R.drawable.wf_cloudy_day_3),
                            context.resources.getDrawable(R.drawable.wf_cloudy_day_4)
                        )
                    )

                } else {
                    // The night cloud set reuses the first day cloud image and adds two night
                    // images, giving three layers instead of the day set's four.
                    EffectCloudDrawable(
                        arrayOf(
                            context.resources.getDrawable(R.drawable.wf_cloudy_day_1),
                            context.resources.getDrawable(R.drawable.wf_cloudy_night1),
                            context.resources.getDrawable(R.drawable.wf_cloudy_night2)
                        )
                    )
                }
                // Fog reuses the cloud effect with two fog images and has no day or night split.
                3 -> return EffectCloudDrawable(
                    arrayOf(
                        context.resources.getDrawable(R.drawable.wf_fog_cloud_1),
                        context.resources.getDrawable(R.drawable.wf_fog_cloud_2)
                    )
                )
                // Values 40, 4 and 42 all build EffectRainDrawable, passing 0, 1 and 2 as its
                // first argument.
                40 -> return EffectRainDrawable(
                    0,
                    arrayOf(
                        context.resources.getDrawable(R.drawable.wf_raindrop_s),
                        context.resources.getDrawable(R.drawable.wf_raindrop_m),
                        context.resources.getDrawable(R.drawable.wf_raindrop_l),
                        context.resources.getDrawable(R.drawable.wf_raindrop_xl)
                    )
                )
                4 -> return EffectRainDrawable(
                    1,
                    arrayOf(
                        context.resources.getDrawable(R.drawable.wf_raindrop_s),
                        context.resources.getDrawable(R.drawable.wf_raindrop_m),
                        context.resources.getDrawable(R.drawable.wf_raindrop_l),
                        context.resources.getDrawable(R.drawable.wf_raindrop_xl)
                    )
                )
                // Unlike 40 and 4, this set drops wf_raindrop_s and adds wf_raindrop_2xl, still
                // keeping four images.
                42 -> return EffectRainDrawable(
                    2,
                    arrayOf(
                        context.resources.getDrawable(R.drawable.wf_raindrop_m),
                        context.resources.getDrawable(R.drawable.wf_raindrop_l),
                        context.resources.getDrawable(R.drawable.wf_raindrop_xl),
                        context.resources.getDrawable(R.drawable.wf_raindrop_2xl)
                    )
                )
                // Six snowflake images, from tiny to xxl, are passed with 0 as the first argument.
                6 -> return EffectSnowDrawable(
                    0,
                    arrayOf(
                        context.resources.getDrawable(R.drawable.wf_snowflake_tiny),
                        context.resources.getDrawable(R.drawable.wf_snowflake_s),
                        context.resources.getDrawable(R.drawable.wf_snowflake_m),
                        context.resources.getDrawable(R.drawable.wf_snowflake_l),
                        context.resources.getDrawable(R.drawable.wf_snowflake_xl),
                        context.resources.getDrawable(R.drawable.wf_snowflake_xxl)
                    )
                )
                // Value 61 uses the separate EffectSnow2Drawable with two snow flower images
                // instead of snowflakes.
                61 -> return EffectSnow2Drawable(
                    0,
                    arrayOf(
                        context.resources.getDrawable(R.drawable.wf_snow_flower_22),
                        context.resources.getDrawable(R.drawable.wf_snow_flower_24)
                    )
                )
                // Lightning takes its two images as separate arguments rather than as an array.
                5 -> return EffectLightningDrawable(
                    context.resources.getDrawable(R.drawable.wf_lightning_1),
                    context.resources.getDrawable(R.drawable.wf_lightning_2)
                )
                else -> return null
            }
        }
    }

}
