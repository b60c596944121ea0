/*
 * Robolectric tests of the ranking screen, its adapter and the database manager. UI tests reset
 * the users node and cached list, fill users with putUser, open HomeActivity through openRanking,
 * then run the main looper with idleUntil until the wanted state shows, since database replies
 * arrive as posts to that looper. readUsers, cachedNames and rowOf read back what the code under
 * test stored or showed. The last three tests call FirebaseDataBaseManager and RankingAdapter
 * directly.
 */
package com.welvano.triviaton

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welvano.triviaton.app.App
import com.welvano.triviaton.app.FirebaseDataBaseManager
import com.welvano.triviaton.domain.entity.User
import com.welvano.triviaton.presentation.ui.home.HomeActivity
import com.welvano.triviaton.presentation.ui.home.adapter.RankingAdapter
import com.welvano.triviaton.presentation.ui.home.rankingfragment.RankingFragment
import com.welvano.triviaton.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RankingTest {

    private val users = FirebaseDatabase.getInstance().getReference("triviaton/users")

    /**
     * Writes each field with its own setValue under users/key; country is always ES, which the row
     * test reads back as a display name.
     */
    private fun putUser(key: String, name: String, score: Long, question: Long) =
        mapOf("userName" to name, "country" to "ES", "score" to score, "question" to question, "photo" to "")
            .forEach { (k, v) -> users.child(key).child(k).setValue(v) }

    private fun readUsers(): Map<*, *>? {
        // The sentinel tells an unanswered read from one answered with null, as an empty users
        // node gives; waiting on null alone would end before the listener ran.
        var value: Any? = "pending"
        users.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(s: DataSnapshot) { value = s.getValue() }
            override fun onCancelled(e: DatabaseError) = Unit
        })
        idleUntil { value != "pending" }
        return value as Map<*, *>?
    }

    private fun cachedNames() = Gson().fromJson<List<User>>(PreferenceHelper.getString("triviaton", ""),
        object : TypeToken<List<User>>() {}.type).map { it.username }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun rowOf(rv: RecyclerView, name: String) =
        (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_userName)?.text == name }

    /** Empties the database and cache, stores [userName], opens the ranking page and waits for its list. */
    private fun openRanking(userName: String, fill: () -> Unit): HomeActivity {
        // Clears what earlier tests left, so positions come from this test's users only.
        users.removeValue()
        PreferenceHelper.deletePreference("triviaton")
        PreferenceHelper.putString("userName", userName)
        fill()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.findViewById<ViewPager>(R.id.viewpagerMain).currentItem = 1
        // A stored cache shows the load finished, and a set adapter shows the list was bound.
        idleUntil { PreferenceHelper.getString("triviaton", "") != "" && activity.findViewById<RecyclerView>(R.id.rvRanking).adapter != null }
        return activity
    }

    @Test
    fun rankingPageShowsTopThreeInHeaderRowsBelowCachesAndRefreshReloadsAndScrollsToPlayer() {
        val activity = openRanking("nobody") { (1..20).forEach { putUser("k$it", "p$it", it * 10L, it.toLong()) } }
        val rv = activity.findViewById<RecyclerView>(R.id.rvRanking)
        idleUntil { rv.findViewHolderForAdapterPosition(1) != null }

        val header = rv.findViewHolderForAdapterPosition(0)!!.itemView
        listOf(R.id.player_1, R.id.player_2, R.id.player_3).forEachIndexed { i, id ->
            val p = header.findViewById<View>(id)
            // For i = 0 this is 1, p20, 200, Question 20; each step down takes 10 points.
            assertEquals(listOf("${i + 1}", "p${20 - i}", "${200 - 10 * i}", "Question ${20 - i}"),
                listOf(R.id.tvHeaderPosition, R.id.tvHeaderUserName, R.id.tvHeaderScore, R.id.tvHeaderQuestion).map { p.text(it) })
        }
        val row = rv.findViewHolderForAdapterPosition(1)!!.itemView
        // Position 1 holds the fourth-ranked user, p17 with 170.
        assertEquals(listOf("4.", "p17", Locale("", "ES").displayCountry, "170", "Question 17"),
            listOf(R.id.tv_position, R.id.tv_userName, R.id.tv_country, R.id.tv_score, R.id.tv_question).map { row.text(it) })
        assertEquals((20 downTo 1).map { "p$it" }, cachedNames())
        // p5 ranks 16th, at adapter position 13, not laid out yet.
        assertNull(rowOf(rv, "p5"))

        // A new leader arrives and this player pulls to refresh: the list reloads and scrolls to the player, now 17th.
        putUser("k0", "top", 999, 50)
        PreferenceHelper.putString("userName", "p5")
        val srl = activity.findViewById<SwipeRefreshLayout>(R.id.srl)
        srl.isRefreshing = true
        // Setting isRefreshing does not call the listener, so the private mListener field is read
        // and onRefresh is called as a pull would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { rowOf(rv, "p5") != null }

        assertEquals("17.", rowOf(rv, "p5")!!.text(R.id.tv_position))
        assertEquals(listOf("top", "p20"), cachedNames().take(2))
        assertFalse(srl.isRefreshing)
    }

    @Test
    fun failedLoadShowsTheCachedList() {
        val activity = openRanking("nobody") { putUser("k1", "live", 5, 1) }
        // Written only after openRanking returns, because the live load stores its own list first
        // and would overwrite this one; scores fall from 99, so cached1 leads.
        val cached = (1..5).map { User("c$it", "cached$it", "ES", 100L - it, it.toLong(), "") }
        PreferenceHelper.putString("triviaton", Gson().toJson(cached))

        activity.supportFragmentManager.fragments.filterIsInstance<RankingFragment>().single().onFailed()
        val rv = activity.findViewById<RecyclerView>(R.id.rvRanking)
        idleUntil { rowOf(rv, "cached4") != null }

        assertEquals("4.", rowOf(rv, "cached4")!!.text(R.id.tv_position))
        assertEquals("cached1", rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.player_1).text(R.id.tvHeaderUserName))
        assertFalse(activity.findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing)
    }

    @Test
    fun rankingComesHighestFirstAndUsersPast100AreDeleted() {
        users.removeValue()
        (1..103).forEach { putUser("u%03d".format(104 - it), "n$it", it.toLong(), 1) }
        var ranking: List<User>? = null
        FirebaseDataBaseManager.getInstance().getListUserRanking(object : FirebaseDataBaseManager.GetUserInterface {
            override fun onSuccess(list: List<User>) { ranking = list }
            override fun onFailed() = Unit
        }, true)
        idleUntil { ranking != null }

        // Indexes 0..99 come back and stay; indexes 100.. (scores 3, 2, 1) are deleted.
        assertEquals((103L downTo 4L).toList(), ranking!!.map { it.score })
        val left = readUsers()!!
        assertEquals(100, left.size)
        assertEquals(setOf("u101", "u102", "u103"), (1..103).map { "u%03d".format(it) }.toSet() - left.keys)
    }

    @Test
    fun adapterPutsThreeUsersInTheHeaderAndTheRestInRows() {
        val list = (1..5).map { User("k$it", "n$it", "ES", 10L - it, it.toLong(), "") }
        // The header is one item holding up to three users, and each further user adds a row: 0
        // gives 0, 2 or 3 give 1, and 5 give 3.
        assertEquals(listOf(0, 1, 1, 3), listOf(0, 2, 3, 5).map { RankingAdapter(list.take(it), App.getInstance()).itemCount })

        val adapter = RankingAdapter(list, App.getInstance())
        val parent = FrameLayout(App.getInstance())
        (1..2).forEach { pos ->
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(pos))
            // Row position pos shows the user ranked pos + 3, so 1 gives 4. n4 and 2 gives 5. n5.
            adapter.onBindViewHolder(holder, pos)
            assertEquals(listOf("${pos + 3}.", "n${pos + 3}"), listOf(R.id.tv_position, R.id.tv_userName).map { holder.itemView.text(it) })
        }
    }

    @Test
    fun writeNewScoreWritesNothingForAnEmptyNameOrZeroScore() {
        users.removeValue()
        FirebaseDataBaseManager.getInstance().writeNewScore("", 50, 3, "ES", true)
        FirebaseDataBaseManager.getInstance().writeNewScore("ann", 0, 3, "ES", true)
        // Null means the users node is empty, so neither call wrote.
        assertNull(readUsers())

        FirebaseDataBaseManager.getInstance().writeNewScore("ann", 50, 3, "ES", true)
        // The entry sits under the key the write saved in the id_database preference.
        val mine = readUsers()!![PreferenceHelper.getString("id_database", "")] as Map<*, *>
        assertEquals(listOf("ann", 50L, 3L), listOf(mine["userName"], mine["score"], mine["question"]))
    }
}
