/*
 * Supplies the three tabs of a view pager and builds each page's fragment when the pager asks for
 * it.
 */
package com.welvano.triviaton.presentation.ui.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.welvano.triviaton.presentation.ui.home.contact.ContactFragment
import com.welvano.triviaton.presentation.ui.home.homeFragment.HomeFragment
import com.welvano.triviaton.presentation.ui.home.rankingfragment.RankingFragment

class MainPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Position 1 gives the ranking page and 2 the contact page; 0, and any other value, gives the
     * home page.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            1 -> RankingFragment.newInstance()
            2 -> ContactFragment()
            else -> HomeFragment()
        }
    }

    override fun getCount(): Int {
        return 3
    }

}
