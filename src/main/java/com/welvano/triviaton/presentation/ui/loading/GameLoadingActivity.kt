/*
 * Shows a three-second countdown while GameLoadingViewModel loads either a new or an existing
 * game, chosen by the KEY_NEW_GAME extra. The view model's firstTime flag makes the load run once
 * per view model, while the observers are attached on every onCreate. The arriving game's level is
 * displayed. When the timer ends, the view model emits on navigateGameActivityObserver, and the
 * activity opens GameActivity and finishes itself.
 */
package com.welvano.triviaton.presentation.ui.loading

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.github.pavlospt.CircleView
import com.welvano.triviaton.R
import com.welvano.triviaton.domain.entity.Game
import com.welvano.triviaton.presentation.common.BaseActivity
import com.welvano.triviaton.presentation.ui.game.GameActivity
import com.welvano.triviaton.utils.InjectorHelper
import com.welvano.triviaton.utils.MediaPlayerManager

class GameLoadingActivity : BaseActivity() {

    private var cdTimer : CountDownTimer? = null

    companion object {
        /**
         * Callers should build the intent here, since onCreate reads KEY_NEW_GAME through extras!!
         * on first creation.
         */
        fun intent(newGame : Boolean, context: Context): Intent {
            return Intent(context, GameLoadingActivity::class.java).putExtra("KEY_NEW_GAME", newGame)
        }
    }

    lateinit var viewModel : GameLoadingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_loading)

        viewModel = ViewModelProviders.of(this, InjectorHelper.injectGameLoadingViewModelFactory()).get(
            GameLoadingViewModel::class.java)

        changeStatusBarColor(R.color.amber_300 )

        if(viewModel.firstTime){

            viewModel.firstTime = false

            // The extra is read only on the first creation; later recreations reuse the load
            // already started.
            val newGame : Boolean = this.intent.extras!!.getBoolean("KEY_NEW_GAME")

            if(newGame){
                viewModel.newGame()
            }else{
                viewModel.getGame()
            }

        }

        viewModel.getGameObserver.observe(this, object: Observer<Game>{
            override fun onChanged(game: Game) {

                findViewById<TextView>(R.id.tvQuestionNumber).text = game.level.toString()

            }
        })

        viewModel.navigateGameActivityObserver.observe(this, object: Observer<Boolean>{
            override fun onChanged(show: Boolean) {

                // The Boolean value is ignored. LiveData replays its last value to a new observer,
                // so an activity recreated after the timer ended navigates at once.
                startActivity(GameActivity.intent(this@GameLoadingActivity))
                finish()

            }
        })

        activeTimer()

    }

    fun activeTimer(){
        // Ticks fall near 3000, 2000 and 1000 ms remaining. millisUntilFinished/1000+1 turns 2999
        // into 3, 1998 into 2 and 997 into 1, and onFinish then shows 0.
        cdTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                MediaPlayerManager.playTickSound()

                findViewById<CircleView>(R.id.tv_time).setTitleText("" + (millisUntilFinished/1000+1))

            }
            override fun onFinish() {

                MediaPlayerManager.playTickSound()

                findViewById<CircleView>(R.id.tv_time).setTitleText("0")

                // Navigation is triggered by the view model rather than started here directly.
                viewModel.timeFinished()

            }
        }.start()
    }

    override fun onDestroy() {
        // The countdown belongs to this instance; a recreated activity starts its own.
        cdTimer?.cancel()
        super.onDestroy()
    }


}
