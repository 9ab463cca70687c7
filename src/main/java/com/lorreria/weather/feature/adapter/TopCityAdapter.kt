/*
 * The popular-city grid of the add-city screen: one name per cell; a tap hands the name to
 * onClick, which looks the city up.
 */
package com.lorreria.weather.feature.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorreria.weather.feature.R

class TopCityAdapter(
    private val list: ArrayList<String>,
    private val onClick: (String) -> Unit,
) : RecyclerView.Adapter<TopCityAdapter.ViewHolder>() {

    class ViewHolder(val tvCity: TextView) : RecyclerView.ViewHolder(tvCity)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.wf_item_top_city, parent, false) as TextView
    )

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val name = list[position]
        holder.tvCity.text = name
        holder.tvCity.setOnClickListener { onClick(name) }
    }
}
