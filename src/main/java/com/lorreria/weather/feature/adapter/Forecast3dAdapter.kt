/*
 * The 3-day forecast grid of a city page: today, tomorrow and the day after, each with its day
 * icon, text and temperature range. It reads the first three days of the shared forecast list;
 * a tap hands the day's position to itemClick.
 */
package com.lorreria.weather.feature.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorreria.weather.feature.R
import com.lorreria.weather.feature.bean.Daily
import com.lorreria.weather.feature.support.lib.utils.IconUtils
import kotlin.math.min

class Forecast3dAdapter(
    private val context: Context,
    private val list: ArrayList<Daily>,
    private val itemClick: (Int) -> Unit,
) : RecyclerView.Adapter<Forecast3dAdapter.ViewHolder>() {

    private val dayNames = arrayOf("今天", "明天", "后天")

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvDay: TextView = view.findViewById(R.id.tv_item_day)
        val ivIcon: ImageView = view.findViewById(R.id.iv_item_icon)
        val tvText: TextView = view.findViewById(R.id.tv_item_text)
        val tvTemp: TextView = view.findViewById(R.id.tv_item_temp)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.wf_item_forecast_3d, parent, false)
    )

    /** 只显示前三天 */
    override fun getItemCount() = min(3, list.size)

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val day = list[position]
        holder.tvDay.text = dayNames[position]
        // 接口给 iconDay，占位数据只有 icon
        holder.ivIcon.setImageDrawable(IconUtils.getDayIcon(context, day.iconDay.ifEmpty { day.icon }))
        holder.tvText.text = day.textDay
        holder.tvTemp.text = "${day.tempMin}~${day.tempMax}°"
        holder.itemView.setOnClickListener { itemClick(holder.bindingAdapterPosition) }
    }
}
