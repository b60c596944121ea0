/*
 * Shows a ranking of users in a pull-to-refresh list, first from a JSON copy kept in preferences
 * and then from a fresh FirebaseDataBaseManager request. Results come back through the
 * GetUserInterface callbacks. onSuccess saves the list under the "triviaton" key, and onFailed
 * reads that saved copy back. Both callbacks stop the spinner and hand the list to setData, which
 * rebuilds the adapter and scrolls toward the stored "userName". onCreateView must run before
 * onActivityCreated, because the latter uses the views it looks up.
 */
package com.welvano.triviaton.presentation.ui.home.rankingfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welvano.triviaton.R
import com.welvano.triviaton.app.FirebaseDataBaseManager
import com.welvano.triviaton.domain.entity.User
import com.welvano.triviaton.presentation.ui.home.adapter.RankingAdapter
import com.welvano.triviaton.utils.PreferenceHelper

class RankingFragment : Fragment(), FirebaseDataBaseManager.GetUserInterface {


    companion object {
        fun newInstance(): RankingFragment {
            return RankingFragment()
        }
    }

    private var rvRanking: RecyclerView? = null
    private var rankingAdapter : RankingAdapter? = null
    lateinit var rootView : View
    private var srl: SwipeRefreshLayout? = null


    /**
     * The list is cached before it is shown, so a later failed fetch and the next start of the
     * fragment both read back this latest result.
     */
    override fun onSuccess(users: List<User>?) {

        val type = object : TypeToken<List<User?>?>() {}.type
        PreferenceHelper.putString("triviaton", Gson().toJson(users, type))

        srl?.isRefreshing = false
        setData(users)

    }

    /**
     * A new adapter is built on every call rather than updating the old one. The scroll search
     * stops at the first username match. With no stored name, a null list or no match, the list is
     * not scrolled.
     */
    fun setData(users: List<User>?){

        rankingAdapter = RankingAdapter(users, context)
        rvRanking?.adapter = rankingAdapter

        val userName = PreferenceHelper.getString("userName", "")

        if(userName!="" && users!=null){

            for (i in 0 until users.size){

                var user = users.get(i)

                if(user.username==userName){

                    // Keep a few rows above the current user visible
                    var position = i-3

                    // Scrolling a few rows above the match keeps it below some context: a match at
                    // i = 10 scrolls to 7, while at i = 3 position is 0, which is not > 0, so it
                    // scrolls to 3 itself.
                    if(position>0){
                        // The layout manager is assigned in onActivityCreated before any setData
                        // call made there.
                        rvRanking?.layoutManager!!.scrollToPosition(position)
                        break
                    }
                    else{
                        rvRanking?.layoutManager!!.scrollToPosition(i)
                        break
                    }



                }
            }


        }
    }

    /**
     * Shows the last list saved by onSuccess and stops the spinner, so a failed refresh leaves the
     * earlier ranking in view.
     */
    override fun onFailed() {

        val type = object : TypeToken<List<User>>() {

        }.type
        val cachedRanking = PreferenceHelper.getString("triviaton", "")


        var users : List<User>?
        users = Gson().fromJson<List<User>>(cachedRanking, type)

        srl?.isRefreshing = false

        setData(users)


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView =  inflater.inflate(R.layout.fragment_ranking, container, false)
        rvRanking = rootView.findViewById(R.id.rvRanking)
        srl = rootView.findViewById(R.id.srl)
        return rootView
    }

    /**
     * The order matters. The layout manager is set before setData can scroll, and the cached
     * ranking is shown first. Then a fresh fetch is requested, and its result replaces the cached
     * one through onSuccess or onFailed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        srl?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {

                // A swipe makes the same request as the startup fetch, and the reply arrives
                // through the same callbacks.
                FirebaseDataBaseManager.getInstance().getListUserRanking(this@RankingFragment, true)

            }
        })


        rvRanking?.layoutManager = LinearLayoutManager(context);

        val type = object : TypeToken<List<User>>() {

        }.type
        val cachedRanking = PreferenceHelper.getString("triviaton", "")

        // The cache is parsed only when a non-empty string was stored.
        if (cachedRanking.length > 0) {
            var users : List<User>?

            users = Gson().fromJson<List<User>>(cachedRanking, type)

            setData(users)

        }

        FirebaseDataBaseManager.getInstance().getListUserRanking(this, true)


    }
}
