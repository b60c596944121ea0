/*
 * Checks the app's first start: the bundled question file is loaded into the default Realm, a
 * player id is stored with a default name built from it, and home shows three tabs with icons.
 * Running the application's onCreate again then leaves the question count and the id as they were.
 */
package com.welvano.triviaton

import android.os.Looper
import com.google.android.material.tabs.TabLayout
import com.welvano.triviaton.app.App
import com.welvano.triviaton.domain.entity.Question
import com.welvano.triviaton.presentation.ui.home.HomeActivity
import com.welvano.triviaton.utils.PreferenceHelper
import io.realm.Realm
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun firstLaunchImportsQuestionsOnceCreatesThePlayerAndShowsHome() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val bundled = JSONArray(activity.resources.openRawResource(R.raw.questions).bufferedReader().readText()).length()
        assertEquals(bundled, Realm.getDefaultInstance().where(Question::class.java).findAll().size)
        val id = PreferenceHelper.getString("id_database", "")
        // The default name is "player " followed by the first five characters of the id.
        assertEquals("player " + id.substring(0, 5), PreferenceHelper.getString("userName", ""))

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(3, tabs.tabCount)
        (0 until 3).forEach { assertNotNull(tabs.getTabAt(it)!!.icon) }

        // A later start imports nothing again and keeps the player.
        App.getInstance().onCreate()
        assertEquals(bundled, Realm.getDefaultInstance().where(Question::class.java).findAll().size)
        assertEquals(id, PreferenceHelper.getString("id_database", ""))
    }
}
