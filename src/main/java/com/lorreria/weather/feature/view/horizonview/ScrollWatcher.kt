/*
 * Callback contract that is handed the current horizontal scroll position as an Int.
 */
package com.lorreria.weather.feature.view.horizonview

interface ScrollWatcher {
    fun update(scrollX: Int)
}
