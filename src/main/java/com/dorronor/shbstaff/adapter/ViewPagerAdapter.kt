/*
 * FragmentPagerAdapter whose pages are exactly the supplied fragments, taken by index.
 */
package com.dorronor.shbstaff.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages over the given fragments in order. Only the page on screen is resumed, so an OrderFragment
 * loads its list when its page is shown.
 */
class ViewPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    context: Context
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // Returns the instance built beforehand instead of creating one, so each page keeps the
        // fragment it was given.
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
