/*
 * Shows the end-of-game results and keeps a best score on the device. The activity gets a
 * GameOverViewModel from the injected factory and registers an observer on its LiveData before
 * calling endGame. Each Game delivered fills the time, level, bonus and score fields. A new best
 * score is saved to preferences and also written through FirebaseDataBaseManager. Continue closes
 * the screen, and play again opens GameLoadingActivity in its place.
 */
package com.welvano.triviaton.presentation.ui.gameover

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.welvano.triviaton.R
import com.welvano.triviaton.app.FirebaseDataBaseManager
import com.welvano.triviaton.presentation.common.BaseActivity
import com.welvano.triviaton.presentation.ui.loading.GameLoadingActivity
import com.welvano.triviaton.utils.InjectorHelper
import com.welvano.triviaton.utils.PreferenceHelper

import kotlinx.android.synthetic.main.activity_game_over.*

class GameOverActivity : BaseActivity () {
    companion object {
        fun intent(context: Context) = Intent(context, GameOverActivity::class.java)
    }
    lateinit var viewModel : GameOverViewModel
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_over)
        changeStatusBarColor(R.color.red)

        viewModel = ViewModelProviders.of(this,
            InjectorHelper.injectGameOverViewModelFactory())
            .get(GameOverViewModel::class.java)

        viewModel.getGameObserver.observe(this, Observer { game ->

            tvTimeAccumulated.text = game.totalTime.toString()
            tvReachedQuestion.text = game.level.toString()
            tvBonus.text = game.calculateBonus().toString()
            tvScore.text = game.calculateScore().toString()

            // A missing "pref_score" counts as 0, so any positive first score is saved. For
            // example, if the stored score is 120, a score of 150 is stored and written, but a
            // score of 120 changes nothing.
            if (PreferenceHelper.getLong("pref_score", 0L) < game.calculateScore()){
                PreferenceHelper.putLong("pref_score", game.calculateScore())
                // The saved user name and photo default to empty strings, and the level is sent
                // along with the score.
                FirebaseDataBaseManager.getInstance().writeNewScore(PreferenceHelper.getString("userName", ""),
                    game.calculateScore(), game.level, PreferenceHelper.getString("photo", ""),
                    true)
            }
        })

        btnContinue.setOnClickListener {
            finish()
        }

        btnPlayAgain.setOnClickListener {
            startActivity(GameLoadingActivity.intent(true, this))
            finish()
        }

        // This comes last, so the observer above is already registered when the use case reports
        // the finished game.
        viewModel.endGame()
    }
}
