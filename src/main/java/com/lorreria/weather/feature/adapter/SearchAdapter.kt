/*
 * The city search results of the add-city screen. Each row shows a city's display name, with the
 * search key marked in colour; a tap hands the city to onClick.
 */
package com.lorreria.weather.feature.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorreria.weather.feature.R
import com.lorreria.weather.feature.bean.CityBean

/**
 * The search key is fixed when the adapter is built, so a new key needs a new adapter.
 */
class SearchAdapter(
    private val context: Context,
    private val list: ArrayList<CityBean>,
    private val key: String,
    private val onClick: (CityBean) -> Unit,
) : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    /**
     * The row is the TextView itself, so the row layout's root must be a TextView or the cast
     * below throws.
     */
    class ViewHolder(val tvCity: TextView) : RecyclerView.ViewHolder(tvCity)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.wf_item_search_city, parent, false) as TextView
    )

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val city = list[position]
        val text = SpannableString(city.cityName)
        // 高亮搜索关键字
        val start = if (key.isEmpty()) -1 else city.cityName.indexOf(key)
        if (start >= 0) {
            text.setSpan(ForegroundColorSpan(Color.rgb(255, 193, 7)), start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.tvCity.text = text
        // Each bind sets a new listener, so a recycled row reports the city it now shows.
        holder.tvCity.setOnClickListener { onClick(city) }
    }
}
