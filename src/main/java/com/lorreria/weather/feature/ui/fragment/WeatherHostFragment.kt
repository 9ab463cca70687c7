/*
 * Shows a weather screen for one city. It loads saved cities from WeatherHostViewModel, keeps only
 * the located city (or else the first one), and shows it as a single WeatherFragment page. Tapping
 * the location label opens AddCityFragment in an overlay; when SearchViewModel reports a
 * successful add, the cities are loaded again, and onCityAddFinished closes the overlay and may
 * notify the Activity through HostCallbacks. The background comes from the fragment argument, then
 * WeatherFeatureConfig, and it follows the weather condition only when both are zero. The
 * overlay's visibility tracks the child back stack through a listener added in initView and
 * removed in onDestroyView.
 */
package com.lorreria.weather.feature.ui.fragment

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.lorreria.weather.feature.R
import com.lorreria.weather.feature.WeatherFeatureConfig
import com.lorreria.weather.feature.adapter.ViewPagerAdapter
import com.lorreria.weather.feature.ads.WeatherAds
import com.lorreria.weather.feature.databinding.WfFragmentHomeBinding
import com.lorreria.weather.feature.databinding.WfFragmentWeatherHostBinding
import com.lorreria.weather.feature.db.SavedCity
import com.lorreria.weather.feature.support.lib.EffectUtil
import com.lorreria.weather.feature.support.lib.utils.IconUtils
import com.lorreria.weather.feature.ui.activity.vm.SearchViewModel
import com.lorreria.weather.feature.ui.activity.vm.WeatherHostViewModel
import com.lorreria.weather.feature.ui.base.BaseVmFragment
import com.lorreria.weather.feature.utils.ContentUtil

class WeatherHostFragment : BaseVmFragment<WfFragmentWeatherHostBinding, WeatherHostViewModel>() {

    interface HostCallbacks {
        /**
         * The empty default body means an implementer overrides this only if it cares about the
         * after-splash case.
         */
        fun onNavigateHomeAfterSplashAddCity() {}
    }

    private lateinit var homeBinding: WfFragmentHomeBinding
    private var hostCallbacks: HostCallbacks? = null
    /**
     * Zero means no background was passed in arguments, so resolveEntryBackgroundRes falls through
     * to the config value.
     */
    private var backgroundRes: Int = 0

    /**
     * The ViewPagerAdapter holds this same list, and showCity refills it before building a new
     * adapter.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Holds at most one city, since the mCities observer clears it before adding one.
     */
    private val cityList = ArrayList<SavedCity>()
    /**
     * The last condition code applied by changeBg, used to skip repeats of the same code.
     */
    private var currentCode = ""

    private val searchViewModel: SearchViewModel by viewModels()

    /**
     * The overlay stays visible while any child back-stack entry exists and hides once the
     * add-city entry is popped.
     */
    private val addCityBackStackListener = FragmentManager.OnBackStackChangedListener {
        mBinding.flAddCityOverlay.visibility =
            if (childFragmentManager.backStackEntryCount > 0) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backgroundRes = arguments?.getInt(ARG_BG_RES, 0) ?: 0
    }

    override fun bindView() = WfFragmentWeatherHostBinding.inflate(layoutInflater)

    override fun initView(view: View) {
        homeBinding = mBinding.shell
        // These controls are hidden because the pager only ever shows one city page.
        homeBinding.ivSetting.visibility = View.GONE
        homeBinding.ivAddCity.visibility = View.GONE
        homeBinding.llRound.visibility = View.GONE
        // With no saved city the empty state is the way into the add-city screen.
        homeBinding.flEmptyLocate.setOnClickListener { openAddCity() }
        homeBinding.viewPager.adapter = ViewPagerAdapter(childFragmentManager, fragments)
        homeBinding.viewPager.offscreenPageLimit = 1
        childFragmentManager.addOnBackStackChangedListener(addCityBackStackListener)
        val bgRes = resolveEntryBackgroundRes()
        if (bgRes != 0) {
            homeBinding.ivBg.setImageResource(bgRes)
        } else {
            homeBinding.ivBg.setImageResource(IconUtils.defaultBg)
        }
    }

    /**
     * The argument wins over the config. For example, argument 0 with a nonzero config value
     * resolves to the config value, and both zero gives 0, which makes initView use
     * IconUtils.defaultBg.
     */
    private fun resolveEntryBackgroundRes(): Int =
        when {
            backgroundRes != 0 -> backgroundRes
            WeatherFeatureConfig.entryBackgroundRes != 0 -> WeatherFeatureConfig.entryBackgroundRes
            else -> 0
        }

    private fun hasFixedEntryBackground() = resolveEntryBackgroundRes() != 0

    override fun initEvent() {
        viewModel.mCities.observe(this) { cities ->
            if (cities.isEmpty()) return@observe
            cityList.clear()
            // For saved cities [A, B(local)], B is chosen; if none is local, A is chosen.
            cityList.add(pickSingleCity(cities))
            showCity()
        }
        searchViewModel.addFinish.observe(this) { success ->
            if (success == true) {
                // The flag is cleared so onResume does not reload the cities a second time.
                ContentUtil.CITY_CHANGE = false
                viewModel.getCities()
            }
        }
        // This is checked once. With a fixed background the condition observer is never
        // registered, so changeBg is never called from here.
        if (!hasFixedEntryBackground()) {
            viewModel.mCurCondCode.observe(this, ::changeBg)
        }
    }

    override fun loadData() {
        viewModel.getCities()
    }

    override fun onResume() {
        super.onResume()
        if (ContentUtil.CITY_CHANGE) {
            viewModel.getCities()
        }
        (homeBinding.ivEffect.drawable as Animatable?)?.start()
        // The flag is consumed here, so the ad event fires once each time the flag is set.
        if (ContentUtil.CITY_CHOOSE) {
            ContentUtil.CITY_CHOOSE = false
            WeatherAds.adEvent(requireContext(), "first", "home_fragment", null)
        }
    }

    override fun onDestroyView() {
        // The listener writes to mBinding, so it must be removed before the view goes away.
        childFragmentManager.removeOnBackStackChangedListener(addCityBackStackListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        (homeBinding.ivEffect.drawable as Animatable?)?.stop()
    }

    // Prefers the located city, otherwise the first saved one.
    private fun pickSingleCity(cities: List<SavedCity>): SavedCity =
        cities.firstOrNull { it.isLocal } ?: cities[0]

    private fun showCity() {
        if (cityList.isEmpty()) return
        val city = cityList[0]
        with(homeBinding) {
            flEmptyLocate.visibility = View.GONE
            tvLocation.visibility = View.VISIBLE
            ivLoc.visibility = if (city.isLocal) View.VISIBLE else View.INVISIBLE
            tvLocation.text = city.cityName
            tvLocation.isClickable = true
            tvLocation.setOnClickListener { openAddCity() }
        }
        fragments.clear()
        // A new page is built for each showCity call.
        fragments.add(WeatherFragment.newInstance(city.cityId, city.cityName))
        // A fresh adapter is set so the pager drops the page built for the previous city.
        homeBinding.viewPager.adapter = ViewPagerAdapter(childFragmentManager, fragments)
        homeBinding.viewPager.currentItem = 0
    }

    private fun openAddCity() {
        searchViewModel.resetStickyStateForAddCityScreen()
        // The overlay is shown right away instead of waiting for the back-stack listener, which
        // runs only after the commit.
        mBinding.flAddCityOverlay.visibility = View.VISIBLE
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_add_city_overlay, AddCityFragment.newInstance())
            .addToBackStack("add_city")
            .commit()
    }

    private fun changeBg(condCode: String) {
        // The same check as initEvent, repeated here because changeBg is private and could be
        // called from elsewhere.
        if (hasFixedEntryBackground()) return
        if (currentCode == condCode) return
        currentCode = condCode
        val context = requireContext()
        val newBgRes = IconUtils.getBg(context, condCode.toInt())
        // Cross-fade from the current background to the one for the new condition.
        val td = TransitionDrawable(
            arrayOf(
                homeBinding.ivBg.drawable,
                resources.getDrawable(newBgRes)
            )
        )
        homeBinding.ivBg.setImageDrawable(td)
        td.isCrossFadeEnabled = true
        // Fades from the old drawable to the new one over 1000 ms.
        td.startTransition(1000)
        val effectDrawable = EffectUtil.getEffect(context, condCode.toInt())
        homeBinding.ivEffect.setImageDrawable(effectDrawable)
        // The page is already resumed here, so the new effect is started now, not at the next resume.
        (effectDrawable as Animatable?)?.start()
    }

    fun onCityAddFinished(fromSplash: Boolean) {
        // Pops only when the add-city overlay is on the back stack, so calling this with no
        // overlay open does nothing.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        }
        if (fromSplash) hostCallbacks?.onNavigateHomeAfterSplashAddCity()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Callbacks are wired only when the host Activity implements HostCallbacks; otherwise
        // onCityAddFinished(true) only pops the overlay.
        if (context is HostCallbacks) {
            hostCallbacks = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        hostCallbacks = null
    }

    companion object {
        private const val ARG_BG_RES = "arg_bg_res"

        @JvmStatic
        fun newInstance(backgroundRes: Int = 0): WeatherHostFragment =
            WeatherHostFragment().apply {
                // Stored in arguments so the value survives fragment recreation and is read back
                // in onCreate.
                arguments = Bundle().apply { putInt(ARG_BG_RES, backgroundRes) }
            }
    }
}
