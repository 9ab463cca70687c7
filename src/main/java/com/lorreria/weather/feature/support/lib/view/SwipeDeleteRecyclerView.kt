/*
 * The list type of the city-manager layout. Only the layout and its binding use it, so it adds
 * nothing to RecyclerView beyond the constructors the layout inflater calls.
 */
package com.lorreria.weather.feature.support.lib.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class SwipeDeleteRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr)
