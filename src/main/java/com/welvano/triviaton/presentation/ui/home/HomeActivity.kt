/*
 * Hosts the home screen: a navigation drawer, a toolbar and a tabbed view pager whose selected
 * page recolours the status bar, container and app bar. onCreate gets a HomeViewModel through the
 * injected factory, then wires up the drawer and the pager, storing the pager adapter on the view
 * model. Each onResume asks the view model to load the current game. Drawer items switch pages,
 * back closes an open drawer first, and activity results are passed on to all attached fragments.
 */
package com.welvano.triviaton.presentation.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.android.material.navigation.NavigationView
import com.welvano.triviaton.R
import com.welvano.triviaton.presentation.common.BaseActivity
import com.welvano.triviaton.presentation.ui.home.adapter.MainPagerAdapter
import com.welvano.triviaton.utils.InjectorHelper
import com.welvano.triviaton.utils.ShareUtil

import kotlinx.android.synthetic.main.activity_main.*

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    lateinit var shareUtil: ShareUtil

    lateinit var viewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        shareUtil = ShareUtil(this)

        // The provider calls the injected factory only when this activity's scope holds no
        // HomeViewModel yet.
        viewModel = ViewModelProviders.of(this, InjectorHelper.injectHomeViewModelFactory()).get(HomeViewModel::class.java)
        // The ViewModel outlives activity recreation, but the views are new in each activity
        // instance, so they are set up every time.
        initDrawerMenu()
        initViewPager(viewModel)

    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including just after onCreate; the outcome
        // arrives on the view model's LiveData.
        viewModel.getGame()
    }

    fun initDrawerMenu() {
        toolbar.setTitle(R.string.app_name)
        nav_view.setNavigationItemSelectedListener(this)
    }

    fun initViewPager(homeViewModel: HomeViewModel) {
        // A new adapter bound to this instance's fragment manager replaces any adapter left on the
        // view model by an earlier activity instance.
        homeViewModel.mainPagerAdapter = MainPagerAdapter(supportFragmentManager)
        viewpagerMain.adapter = homeViewModel.mainPagerAdapter
        tabLayout.setupWithViewPager(viewpagerMain)


        (0 until tabLayout.tabCount).forEach { i ->
            when (i) {
                0 -> tabLayout.getTabAt(i)!!.setIcon(R.drawable.home_icon)
                1 -> tabLayout.getTabAt(i)!!.setIcon(R.drawable.ranking_icon)
                2 -> tabLayout.getTabAt(i)!!.setIcon(R.drawable.setting_icon)
                else -> tabLayout.getTabAt(i)!!.setIcon(R.drawable.home_icon)
            }
        }

        viewpagerMain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) = Unit

            // Uses the same index mapping as the icons: page 1 gives pink, page 2 green, and page
            // 0 or any other page blue.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> changeColorMain()
                    1 -> changeColorRanking()
                    2 -> changeColorSetting()
                    else -> changeColorMain()
                }
            }
        })

        // The listener fires only on later page changes, so page 0's blue scheme is applied once
        // here.
        changeColorMain()

    }

    private fun changeColorMain() {
        changeStatusBarColor(R.color.blue_300)
        coorLayoutContainer.setBackgroundColor(getCol(R.color.blue_30))
        appBarLayout.setBackgroundColor(getCol(R.color.blue_300))
    }

    private fun changeColorRanking() {
        changeStatusBarColor(R.color.pink_300)
        coorLayoutContainer.setBackgroundColor(getCol(R.color.pink_30))
        appBarLayout.setBackgroundColor(getCol(R.color.pink_300))
    }

    private fun changeColorSetting() {
        changeStatusBarColor(R.color.green_300)
        coorLayoutContainer.setBackgroundColor(getCol(R.color.green_30))
        appBarLayout.setBackgroundColor(getCol(R.color.green_300))
    }

    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    // Only the main and ranking items move the pager; any other item just closes the drawer, and
    // returning true marks the item as selected.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {


        when (item.itemId) {
            R.id.nav_main -> viewpagerMain.setCurrentItem(0, true)
            R.id.nav_ranking -> viewpagerMain.setCurrentItem(1, true)
        }


        drawer_layout.closeDrawer(GravityCompat.START)
        return true
    }

    // Every fragment receives every result, whatever the request code.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
