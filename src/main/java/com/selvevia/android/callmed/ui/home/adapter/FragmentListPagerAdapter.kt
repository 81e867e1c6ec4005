/*
 * Serves a fixed list of fragments to a ViewPager by position, so the page count is the list size.
 * The state pager adapter keeps saved state for pages it removes.
 */
package com.selvevia.android.callmed.ui.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class FragmentListPagerAdapter(
    fragmentManager: FragmentManager,
    private var fragments: List<Fragment>
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Returns the same instance for a position each time, and i must be in 0 until size.
     */
    override fun getItem(i: Int): Fragment {
        return fragments[i]
    }

    // Report every page as changed (-2) so the pages are recreated
    override fun getItemPosition(`object`: Any): Int {
        return -2
    }
}
