/*
 * Pages LargeFileTypeInfoFragment instances, one per entry of BaseLargeFile.getLevels(), each
 * created for the level at its position.
 */
package com.mobile.cleaner.app.ui.largefile

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.mobile.cleaner.data.largefile.base.BaseLargeFile
import com.smart.mobile.cleaner.android.R

class LargeFilePagerAdapter(val context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getCount() = BaseLargeFile.getLevels().size

    override fun getItem(position: Int): Fragment = LargeFileTypeInfoFragment.newInstance(BaseLargeFile.getLevels()[position])

    /**
     * Positions 0 to 3 get their own titles, and every later position shares one fallback title.
     */
    override fun getPageTitle(position: Int) = when (position) {
        0 -> context.getString(R.string.lb)
        1 -> context.getString(R.string.l8)
        2 -> context.getString(R.string.l4)
        3 -> context.getString(R.string.l7)
        else -> context.getString(R.string.l9)
    }
}
