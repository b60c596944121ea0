/*
 * Hosts a trivia round by taking a GameViewModel from the injected factory and swapping a question
 * fragment and a next-question fragment in one container. It also offers a rewarded video for an
 * extra life. The view model asks for screens through GameActivityListener and records the pending
 * one in showGame, which this activity resets to 0 once it is shown. The listener is dropped in
 * onSaveInstanceState and attached again in onResume, so a screen requested while the activity is
 * away is replayed by loadTimeFinished. Ad outcomes go to the view model, which decides whether
 * the game goes on.
 */
package com.welvano.triviaton.presentation.ui.game

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.welvano.triviaton.R
import com.welvano.triviaton.presentation.common.BaseActivity
import com.welvano.triviaton.presentation.ui.game.gamefragment.GameFragment
import com.welvano.triviaton.presentation.ui.game.nextQuestionFragment.NextQuestionFragment
import com.welvano.triviaton.presentation.ui.gameover.GameOverActivity
import com.welvano.triviaton.utils.InjectorHelper
import com.welvano.triviaton.utils.RewardVideo

class GameActivity : BaseActivity(), RewardVideo.RewardVideoListener,
    GameViewModel.GameActivityListener {
    lateinit var viewModel : GameViewModel
    lateinit var rewardVideo : RewardVideo
    val gameFragment : GameFragment = GameFragment()
    val nextQuestionFragment : NextQuestionFragment = NextQuestionFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game)
        viewModel = ViewModelProviders.of(this,InjectorHelper.injectGameViewModelFactory())
            .get(GameViewModel::class.java)
        // Attaches this possibly recreated activity as the listener; on first launch initViewModel
        // sets it again along with the game.
        viewModel.initView(this)
        changeStatusBarColor(R.color.amber_300)
        rewardVideo = RewardVideo(getString(R.string.admob_reward_id),this,this)
        initObserver(viewModel)
        // The view model outlives configuration changes, so game setup and the first question
        // request run only once per view model.
        if(viewModel.firstTime){
            viewModel.initViewModel(this)
            viewModel.firstTime = false
            viewModel.getQuestion()
        }
    }

    fun initObserver(gameViewModel: GameViewModel){
        gameViewModel.getGameObserver.observe(this, Observer {
            // A recreated activity is handed the last question again; only a new one is shown.
            if(viewModel.showGame==1) addGameFragment()
        })
    }

    override fun onRewardedAdClosed() {
        viewModel.adClosed()
    }

    /**
     * Replays a screen requested while no listener was attached; 0 means nothing is pending. For
     * example, if saveSuccess set showGame to 2 during a rotation, the next onResume adds the
     * next-question fragment.
     */
    fun loadTimeFinished(){
        when{
            viewModel.showGame==1-> addGameFragment()
            viewModel.showGame==2-> addNextQuestionFragment()
            viewModel.showGame==3-> showExtraLiveDialog()

        }
        // Cleared after dispatch so a later resume does not show the same screen twice.
        viewModel.showGame = 0
    }

    override fun showExtraLiveDialog() {
        // Without a loaded ad there is no extra life to offer, so the game ends at once.
        if(rewardVideo.isLoaded){
            val builder = AlertDialog.Builder(this@GameActivity)
            builder.setTitle("Game Over")
            builder.setMessage("Watch a video for a extra life")
            builder.setPositiveButton("YES",
                DialogInterface.OnClickListener { di, i ->
                    rewardVideo.show()
                    di.dismiss()
                })
            builder.setNegativeButton("NO",
                DialogInterface.OnClickListener { di, i ->
                    viewModel.endGame()
                    di.dismiss()
                })
            val dialog = builder.create()
            // Not cancelable, so the player must pick YES or NO and the game always gets a next
            // step.
            dialog.setCancelable(false)
            dialog.show()
        }else{
            viewModel.endGame()
        }

    }

    override fun addGameFragment() {
        // Both screens replace the same container under the same tag, so only one of them is shown
        // at a time.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContainer,gameFragment,"gameLoadingFragment")
            .commit()
        // Clearing showGame here stops loadTimeFinished from adding the same fragment again on the
        // next resume.
        viewModel.showGame = 0
    }
    override fun addNextQuestionFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContainer,nextQuestionFragment,"gameLoadingFragment")
            .commit()
        viewModel.showGame = 0
    }

    companion object{
        fun intent(context: Context): Intent {
            return Intent(context,GameActivity::class.java)
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        // Detaching before state is saved keeps the view model from committing fragment
        // transactions on this activity after that point; pending screens wait in showGame
        // instead.
        viewModel.destroyView()
        super.onSaveInstanceState(outState)
    }
    override fun onResume() {
        viewModel.initView(this)
        loadTimeFinished()
        super.onResume()

    }
    override fun onRewardedAdLoaded() {
    }

    override fun onRewardedAdOpened() {
    }

    /**
     * The reward is saved into the game; saveSuccess then moves to the next question, and
     * saveFailed ends the game.
     */
    override fun onUserEarnedReward(reward: Int) {
        viewModel.setReward(reward)
    }

    /**
     * If the ad cannot be shown, the extra life is lost and the game ends.
     */
    override fun onRewardedAdFailedToShow(errorCode: Int) {
        viewModel.endGame()
    }

    override fun navigateToGameOverActivity() {
        startActivity(GameOverActivity.intent(this))
        // Finishing removes the game screen, so back does not return to it from game over.
        finish()
    }

}
