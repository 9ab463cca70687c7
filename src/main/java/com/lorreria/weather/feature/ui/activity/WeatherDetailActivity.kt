/*
 * Shows a 15-day weather screen for one city: a horizontal row of date tabs above a ViewPager2
 * with one page per day. City id, name and start position arrive as intent extras and are read in
 * prepareData, which must run before initView because mCityName is lateinit. initView fills the
 * date list first, then builds the tabs and the pager, which index that same list. A tab click
 * moves the pager, and every page change calls setTabSelected, which keeps selectedTabPosition,
 * the highlight and the scroll position in step.
 */
package com.lorreria.weather.feature.ui.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.lorreria.weather.feature.R
import com.lorreria.weather.feature.databinding.WfActivityWeatherDetailBinding
import com.lorreria.weather.feature.ui.base.BaseActivity
import com.lorreria.weather.feature.ui.fragment.WeatherDetailFragment
import com.lorreria.weather.feature.utils.DateUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WeatherDetailActivity : BaseActivity<WfActivityWeatherDetailBinding>() {
    private lateinit var mCityId: String
    private lateinit var mCityName: String
    private var mPosition: Int = 0
    /**
     * Index of the highlighted tab. It starts at 0, so the first setTabSelected call clears the
     * first tab's highlight.
     */
    private var selectedTabPosition = 0
    private val dayFormat = SimpleDateFormat("EEE", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("MM/dd", Locale.getDefault())
    private val fullDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val dateList = mutableListOf<Date>()
    companion object {
        // The extra keys used here must match the ones read in prepareData.
        fun startActivity(
            context: Context,
            cityId: String,
            cityName: String,
            position: Int
        ) {
            val intent = Intent(context, WeatherDetailActivity::class.java)
            intent.putExtra("cityId", cityId)
            intent.putExtra("cityName", cityName)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }
    override fun bindView(): WfActivityWeatherDetailBinding {
        return WfActivityWeatherDetailBinding.inflate(layoutInflater)
    }

    override fun prepareData(intent: Intent?) {
        intent?.also {
            // When the extra is missing, getStringExtra gives null and toString turns it into the
            // text "null", so the lateinit is still set.
            mCityId = it.getStringExtra("cityId").toString()
            mCityName = it.getStringExtra("cityName").toString()
            mPosition = it.getIntExtra("position", 0)
        }
    }
    override fun initView() {
        hideTitleBar()
        immersionStatusBar()
        // 设置城市名称
        mBinding.tvLocation.text = mCityName
        // 设置返回按钮点击事件
        mBinding.ivBack.setOnClickListener {
            finish()
        }
        // 初始化日期数据
        initDateList()

        // 设置Tab和ViewPager
        setupTabs()
        setupViewPager()
    }

    private fun initDateList() {
        val calendar = Calendar.getInstance()
        // Takes calendar.time before each step, so index 0 is today and index 14 is fourteen days
        // later.
        repeat(15) {
            dateList.add(calendar.time)
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
    }

    private fun setupTabs() {
        dateList.forEachIndexed { index, date ->
            val tabView =
                LayoutInflater.from(this)
                    .inflate(R.layout.wf_item_date_tab, mBinding.tabContainer, false)
            val tvDay =
                tabView.findViewById<TextView>(R.id.tvDay)
            val tvDate =
                tabView.findViewById<TextView>(R.id.tvDate)
            tvDay.text = DateUtils.formatDateForTab(date)
            tvDate.text = dateFormat.format(date)
            // A click highlights the tab at once, and if the page changes, onPageSelected calls
            // setTabSelected again with the same index.
            tabView.setOnClickListener {
                setTabSelected(index)
                mBinding.viewPager.setCurrentItem(index)
            }

            mBinding.tabContainer.addView(tabView)
        }
    }

    private fun setupViewPager() {
        mBinding.viewPager.adapter =
            object : FragmentStateAdapter(this@WeatherDetailActivity) {
                override fun getItemCount(): Int = dateList.size

                override fun createFragment(position: Int): WeatherDetailFragment {
                    // Page 2, for example, gets the date two days from today formatted as
                    // yyyy-MM-dd.
                    val dateStr = fullDateFormat.format(dateList[position])
                    return WeatherDetailFragment.newInstance(dateStr)
                }
            }
        mBinding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    this@WeatherDetailActivity.setTabSelected(position)
                }
            },
        )
        // 设置初始选中的位置
        mBinding.viewPager.setCurrentItem(mPosition)
    }

    private fun setTabSelected(position: Int) {
        // 更新之前选中的Tab
        mBinding.tabContainer.getChildAt(selectedTabPosition)
            .findViewById<LinearLayout>(R.id.tabContainer)
            .setBackgroundResource(R.drawable.wf_item_tab)

        // 更新新选中的Tab
        val selectedTab = mBinding.tabContainer.getChildAt(position)
            selectedTab .findViewById<LinearLayout>(R.id.tabContainer)
            .setBackgroundResource(R.drawable.wf_item_tab_selected)

        selectedTabPosition = position

        // 将选中的Tab滚动到屏幕居中
        selectedTab.post {
            // The tab is centred in the scroll view. With a 400 px wide scroll view and a 100 px
            // tab whose left edge is at 500, the target is 500 - 150 = 350, so the tab shows from
            // 150 to 250 px, centred at 200.
            val targetScrollX = selectedTab.left - (mBinding.tabScrollView.width - selectedTab.width) / 2
            mBinding.tabScrollView.smoothScrollTo(targetScrollX, 0)
        }
    }

    override fun initData() {

    }

    override fun initEvent() {

    }
}
