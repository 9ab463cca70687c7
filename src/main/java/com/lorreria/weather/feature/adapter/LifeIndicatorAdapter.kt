/*
 * The life-indices list of a city page. A normal row shows the index name, its category and its
 * advice; a row whose level is "ad" is an ad slot: its frame is handed to the host once through
 * WeatherAds.adEvent as a "feed" ad. A tap on a normal row goes to itemClickListener.
 */
package com.lorreria.weather.feature.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorreria.weather.feature.R
import com.lorreria.weather.feature.ads.WeatherAds
import com.lorreria.weather.feature.bean.LifeIndicatorDaily

class LifeIndicatorAdapter(
    private val context: Context,
    private val activity: Activity,
    private val list: ArrayList<LifeIndicatorDaily>,
    private val itemClickListener: (LifeIndicatorDaily) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /** 广告行的 level 标记 */
        private const val AD_MARKER = "ad"
        private const val TYPE_ITEM = 0
        private const val TYPE_AD = 1
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_item_name)
        val tvCategory: TextView = view.findViewById(R.id.tv_item_category)
        val tvText: TextView = view.findViewById(R.id.tv_item_text)
    }

    class AdHolder(view: View) : RecyclerView.ViewHolder(view) {
        val flAd: FrameLayout = view.findViewById(R.id.fl_item_ad)
    }

    override fun getItemViewType(position: Int) =
        if (list[position].level == AD_MARKER) TYPE_AD else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == TYPE_AD) {
            AdHolder(inflater.inflate(R.layout.wf_item_life_indicator_ad, parent, false))
        } else {
            ItemHolder(inflater.inflate(R.layout.wf_item_life_indicator, parent, false))
        }
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        if (holder is AdHolder) {
            // 每个广告位只请求一次；tag 记录该位置已交给宿主的 key
            val key = "${position}life_indicator_feed"
            if (holder.flAd.tag != key) {
                holder.flAd.tag = key
                WeatherAds.adEvent(activity, "feed", key, holder.flAd)
            }
            return
        }
        holder as ItemHolder
        holder.tvName.text = item.name
        holder.tvCategory.text = item.category
        holder.tvText.text = item.text
        holder.itemView.setOnClickListener { itemClickListener(item) }
    }
}
