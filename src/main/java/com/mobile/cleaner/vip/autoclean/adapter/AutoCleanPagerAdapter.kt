/*
 * Serves a fixed list of fragments to a ViewPager, with each page's title read from a matching
 * list at the same index.
 */
package com.mobile.cleaner.vip.autoclean.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class AutoCleanPagerAdapter(val context: Context, fm: FragmentManager, var fragmentList: MutableList<out Fragment>, var titleList: MutableList<String>) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList.get(position)
    }

    /**
     * titleList must be at least as long as fragmentList, or a position the pager asks for throws
     * IndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titleList.get(position)
    }

}
