/*
 * Pages of the weather host's pager, one fragment per city. It is a state adapter: pages that
 * leave the pager are removed, not kept detached, so a new adapter with a new city's page never
 * shows a page left from the previous city. Only the page in front is resumed.
 */
package com.lorreria.weather.feature.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

@Suppress("DEPRECATION")
class ViewPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
    FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = fragments.size

    override fun getItem(position: Int) = fragments[position]
}
