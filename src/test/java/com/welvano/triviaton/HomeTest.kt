/*
 * Exercises the home screen: the three-page pager with its tabs, colours and drawer, the stored
 * player name, the Play/Continue button, and the share and profile buttons. Each test sets up its
 * own controller through home, which also runs pending main-looper work. click taps a view and
 * returns the next started activity intent, or null when nothing was started.
 */
package com.welvano.triviaton

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.welvano.triviaton.data.local.SessionManager
import com.welvano.triviaton.domain.entity.Game
import com.welvano.triviaton.presentation.ui.home.HomeActivity
import com.welvano.triviaton.presentation.ui.home.contact.ContactFragment
import com.welvano.triviaton.presentation.ui.loading.GameLoadingActivity
import com.welvano.triviaton.utils.PreferenceHelper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own controller, which
     * recreate and pause/resume then reuse.
     */
    private val controller = Robolectric.buildActivity(HomeActivity::class.java)

    private fun home(): HomeActivity = controller.setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    private fun HomeActivity.click(id: Int): Intent? {
        findViewById<View>(id).performClick()
        // nextStartedActivity removes the intent it returns, so each click sees only what it
        // started.
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun pagerTabsColoursDrawerAndBack() {
        val a = home()
        val tabs = a.findViewById<TabLayout>(R.id.tabLayout)
        // The tabs carry the home, ranking and settings icons in page order.
        listOf(R.drawable.home_icon, R.drawable.ranking_icon, R.drawable.setting_icon).forEachIndexed { i, icon ->
            assertEquals(icon, shadowOf(tabs.getTabAt(i)!!.icon).createdFromResId)
        }
        val pager = a.findViewById<ViewPager>(R.id.viewpagerMain)
        // Status bar, page background and app bar colours, which each page sets to its own hue:
        // the 300 tone for the bars and the 30 tone for the background.
        fun colours() = listOf(a.window.statusBarColor,
            (a.findViewById<View>(R.id.coorLayoutContainer).background as ColorDrawable).color,
            (a.findViewById<View>(R.id.appBarLayout).background as ColorDrawable).color)
        fun expect(vararg ids: Int) = ids.map { ContextCompat.getColor(a, it) }
        val blue = expect(R.color.blue_300, R.color.blue_30, R.color.blue_300)
        assertEquals(blue, colours())
        // Moving to each page and back checks that the colours follow the current page, including
        // the return to blue.
        pager.currentItem = 1
        assertEquals(expect(R.color.pink_300, R.color.pink_30, R.color.pink_300), colours())
        pager.currentItem = 2
        assertEquals(expect(R.color.green_300, R.color.green_30, R.color.green_300), colours())
        pager.currentItem = 0
        assertEquals(blue, colours())

        val menu = a.findViewById<NavigationView>(R.id.nav_view).menu
        // Drawer items move the pager: ranking to page 1, main to page 0.
        menu.performIdentifierAction(R.id.nav_ranking, 0)
        assertEquals(1, pager.currentItem)
        menu.performIdentifierAction(R.id.nav_main, 0)
        assertEquals(0, pager.currentItem)

        val drawer = a.findViewById<DrawerLayout>(R.id.drawer_layout)
        // With the drawer open, back closes it rather than leaving the screen.
        drawer.openDrawer(GravityCompat.START, false)
        a.onBackPressed()
        advance(1000)
        drawer.computeScroll() // Robolectric draws no frames: finish the closing slide by hand
        advance(1)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(a.isFinishing)

        // After recreation the pager still has three pages and the tab icons are set again.
        val b = controller.recreate().get()
        assertEquals(3, b.findViewById<ViewPager>(R.id.viewpagerMain).adapter!!.count)
        assertEquals(R.drawable.ranking_icon, shadowOf(b.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.icon).createdFromResId)
    }

    @Test
    fun nameShowsStoredValueAndStoresEdits() {
        // The name field shows the stored name, and each edit is saved at once: setting "Bo"
        // stores "Bo", and appending "b" stores "Bob".
        PreferenceHelper.putString("userName", "Ana")
        val name = home().findViewById<EditText>(R.id.tvName)
        assertEquals("Ana", name.text.toString())
        name.setText("Bo")
        assertEquals("Bo", PreferenceHelper.getString("userName", ""))
        name.append("b")
        assertEquals("Bob", PreferenceHelper.getString("userName", ""))
    }

    @Test
    fun playOrContinueOpensLoadingAndDeadGameIsEnded() {
        SessionManager.resetGame()
        val a = home()
        val btn = a.findViewById<Button>(R.id.btnPlay)
        fun check(text: String, newGame: Boolean) {
            // Waits until the button has a click listener and the expected label; the default for
            // a missing extra is the opposite of the expected value, so the check fails if the
            // flag is absent.
            idleUntil { btn.hasOnClickListeners() && btn.text == text }
            val started = a.click(R.id.btnPlay)!!
            assertEquals(GameLoadingActivity::class.java.name, started.component!!.className)
            assertEquals(newGame, started.getBooleanExtra("KEY_NEW_GAME", !newGame))
        }
        check("Play", true)
        // A saved game with lives left shows Continue after resume and opens the loader to carry
        // on with it.
        SessionManager.saveGame(Game())
        controller.pause().resume()
        check("Continue", false)
        // A saved game with no lives is treated as over: the button reads Play again, starts a new
        // game, and the session game is removed.
        SessionManager.saveGame(Game().apply { lives = 0 })
        controller.pause().resume()
        check("Play", true)
        assertNull(SessionManager.getGame())
    }

    @Test
    fun shareOpensChooserWithMessage() {
        // Sharing wraps a send intent in a chooser; here its text is "0".
        val chooser = home().click(R.id.fl_cont)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("0", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun instagramOpensProfileAndFacebookOnlyWhenInstalled() {
        val a = home()
        // The profile button opens a view intent for the profile page's address.
        val insta = a.click(R.id.ivShareInstagram)!!
        assertEquals(Intent.ACTION_VIEW, insta.action)
        assertEquals("http://instagram.com/_u/examplepage", insta.dataString)

        // Nothing starts until the test registers that app's package with the shadow package
        // manager; after that the button opens a view intent with data.
        assertNull(a.click(R.id.ivShareFacebook))
        shadowOf(a.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.facebook.katana"
            applicationInfo = ApplicationInfo().apply { packageName = "com.facebook.katana" }
        })
        val fb = a.click(R.id.ivShareFacebook)!!
        assertEquals(Intent.ACTION_VIEW, fb.action)
        assertNotNull(fb.data)
    }

    @Test
    fun contactPageShows() {
        val a = home()
        a.findViewById<ViewPager>(R.id.viewpagerMain).currentItem = 2
        // Page 2 holds exactly one contact fragment, whose root view is a text view that shows the
        // contact address.
        val page = a.supportFragmentManager.fragments.filterIsInstance<ContactFragment>().single().view as TextView
        assertTrue(page.isShown)
        assertTrue(page.text.contains("contact@example.com"))
    }
}
