/*
 * Lets the user pick a city, either by typing a search or by tapping a top-city name, turns the
 * chosen Location into a CityBean and asks the view model to add it. Typed text goes to
 * viewModel.searchCity, results come back through searchResult into searchCities, and a tap on a
 * result calls addCity directly. A top-city tap goes through getCityInfo, and the resolved
 * Location arrives on choosedCity before addCity. When addFinish reports true, the parent
 * WeatherHostFragment is told, along with the fromSplash flag.
 */
package com.lorreria.weather.feature.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.lorreria.weather.feature.adapter.SearchAdapter
import com.lorreria.weather.feature.adapter.TopCityAdapter
import com.lorreria.weather.feature.ads.WeatherAds
import com.lorreria.weather.feature.bean.CityBean
import com.lorreria.weather.feature.bean.Location
import com.lorreria.weather.feature.databinding.WfActivityAddCityBinding
import com.lorreria.weather.feature.support.lib.extension.toast
import com.lorreria.weather.feature.support.lib.net.LoadState
import com.lorreria.weather.feature.ui.activity.vm.SearchViewModel
import com.lorreria.weather.feature.ui.base.BaseVmFragment
import com.lorreria.weather.feature.utils.ContentUtil

/**
 * A simple [Fragment] subclass.
 * Use the [AddCityFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AddCityFragment : BaseVmFragment<WfActivityAddCityBinding, SearchViewModel>() {

    /**
     * Set from the fragment arguments in onCreate and passed unchanged to the host's
     * onCityAddFinished.
     */
    private var fromSplash = false
    private var searchAdapter: SearchAdapter? = null
    private var topCityAdapter: TopCityAdapter? = null
    /**
     * This instance is handed to SearchAdapter in initView, so showSearchResult clears and refills
     * it in place and then notifies the adapter instead of assigning a new list.
     */
    private val searchCities: ArrayList<CityBean> by lazy { ArrayList() }
    private val topCities: ArrayList<String> by lazy { ArrayList() }

    override fun getViewModelStoreOwnerForViewModel(): ViewModelStoreOwner {
        // When nested, the view model is scoped to the parent fragment so the host and this
        // fragment share one SearchViewModel; otherwise it falls back to this fragment's own
        // scope.
        return parentFragment ?: this
    }

    override fun bindView(): WfActivityAddCityBinding = WfActivityAddCityBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Missing arguments or a missing key both give false.
        fromSplash = args?.getBoolean(ARG_FROM_SPLASH, false) ?: false
    }

    override fun initView(view: View) {
        mBinding.etSearch.threshold = 2
        // A tapped search result is already a CityBean, so it is added straight away without the
        // getCityInfo round trip that top cities need.
        searchAdapter = SearchAdapter(requireContext(), searchCities, mBinding.etSearch.text.toString()) {
            ContentUtil.CITY_CHOOSE = true
            viewModel.addCity(it)
        }
        mBinding.rvSearch.adapter = searchAdapter

        topCityAdapter = TopCityAdapter(topCities) {
            // Top cities are plain names, so only the name is sent with an empty second element;
            // the resolved Location comes back through the choosedCity observer.
            viewModel.getCityInfo(Pair(it, ""))
        }
        val gridLayoutManager = GridLayoutManager(context, 3)
        mBinding.rvTopCity.adapter = topCityAdapter
        mBinding.rvTopCity.layoutManager = gridLayoutManager
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val key = mBinding.etSearch.text.toString()
                // Every non-empty edit starts a new search. Clearing the field only hides the list
                // and leaves the old results in searchCities.
                if (!TextUtils.isEmpty(key)) {
                    viewModel.searchCity(key)
                } else {
                    mBinding.rvSearch.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {
            }

        })
        WeatherAds.adEvent(requireContext(), "other", "AddCity", null)
    }

    override fun initEvent() {
        viewModel.choosedCity.observe(this) {
            if (it == null) return@observe
            val cityBean = location2CityBean(it)
            ContentUtil.CITY_CHOOSE = true
            viewModel.addCity(cityBean)
        }

        viewModel.loadState.observe(this) { state ->
            when (state) {
                is LoadState.Start -> showLoading(true, state.tip)
                is LoadState.Finish -> {
                    // The spinner is hidden on Finish only while viewModel.isStopped is true;
                    // otherwise it stays visible.
                    if (!viewModel.isStopped) return@observe
                    showLoading(false)
                }
                is LoadState.Error -> toast(state.msg)
                else -> {}
            }
        }
        // Null or false is ignored. If the parent is not a WeatherHostFragment, nothing is
        // notified.
        viewModel.addFinish.observe(this) { ok ->
            if (ok != true) return@observe
            (parentFragment as? WeatherHostFragment)?.onCityAddFinished(fromSplash)
        }
        viewModel.searchResult.observe(this) { locations ->
            showSearchResult(locations)
        }
        viewModel.topCity.observe(this) { cities ->
            showTopCity(cities ?: return@observe)
        }
    }

    override fun loadData() {
        viewModel.getTopCity()
    }

    private fun showTopCity(topCity: List<String>) {
        topCities.clear()
        topCities.addAll(topCity)
        topCityAdapter?.notifyDataSetChanged()
    }

    private fun showSearchResult(locations: List<Location>) {
        // The list is made visible for any result, including an empty one.
        mBinding.rvSearch.visibility = View.VISIBLE
        searchCities.clear()
        locations.forEach {
            searchCities.add(location2CityBean(it))
        }
        searchAdapter?.notifyDataSetChanged()
    }

    companion object {

        private const val ARG_FROM_SPLASH = "from_splash"

        @JvmStatic
        fun newInstance(fromSplash: Boolean = false) = AddCityFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_FROM_SPLASH, fromSplash)
            }
        }

        @JvmStatic
        fun location2CityBean(location: Location): CityBean {
            val adm2 = location.adm2
            val adm1 = location.adm1
            val country = location.country
            // For example, adm1 "Ontario", empty adm2 and name "Ottawa" give "Ontario - Ottawa".
            // Whenever adm1 is empty, adm2 is ignored and the country is used instead.
            val area = if (TextUtils.isEmpty(adm2)) adm1 else adm2
            // Fall back to the country when there is no first-level admin area
            val prefix = if (TextUtils.isEmpty(adm1)) country else area
            val bean = CityBean()
            bean.cityName = prefix + " - " + location.name
            bean.cityId = location.id
            bean.cnty = country
            // adminArea always holds adm1, even when the display name was built from adm2.
            bean.adminArea = adm1
            return bean
        }
    }
}
