// Replaces the views that the retired Kotlin Android Extensions plugin generated for
// activity_main, so HomeActivity's synthetic import keeps working: each finds its view by id.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.welvano.triviaton.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.viewpagerMain: ViewPager get() = findViewById(R.id.viewpagerMain)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.coorLayoutContainer: CoordinatorLayout get() = findViewById(R.id.coorLayoutContainer)
val Activity.appBarLayout: AppBarLayout get() = findViewById(R.id.appBarLayout)
val Activity.drawer_layout: DrawerLayout get() = findViewById(R.id.drawer_layout)
val Activity.nav_view: NavigationView get() = findViewById(R.id.nav_view)
