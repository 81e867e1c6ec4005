package com.selvevia.android.callmed.ui.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.p

class FragmentListPagerAdapter(
    fragmentManager: FragmentManager,
    private var fragments: List<Fragment>
) : p(fragmentManager) {

    override fun f(): Int {
        return fragments.size
    }

    override fun v(i: Int): Fragment {
        return fragments[i]
    }

    // Report every page as changed (-2) so the pages are recreated
    override fun g(`object`: Any): Int {
        return -2
    }
}
