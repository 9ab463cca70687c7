/*
 * Image view that shows the day weather icon for a resource name, using whatever drawable
 * IconUtils.getDayIcon resolves for this view's context.
 */
package com.lorreria.weather.feature.view.plugin

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lorreria.weather.feature.support.lib.utils.IconUtils

/** 插件内天气图标视图，根据资源名设置白天图标。 */
class PluginImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var mIconDay: String? = null

    /**
     * The name is stored before the drawable is set, so mIconDay always matches the most recent
     * request.
     */
    fun setImageResourceName(iconDay: String) {
        mIconDay = iconDay
        setImageDrawable(IconUtils.getDayIcon(context, iconDay))
    }
}
