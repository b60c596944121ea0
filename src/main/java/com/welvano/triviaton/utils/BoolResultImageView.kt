/*
 * Shows the question sign, a correct mark or a cancel mark, and plays the matching sound for a
 * result. While an answer is being resolved it blinks the question sign. selectedAnswer runs for
 * 2500 ms with a tick every 500 ms, then notifies the listener.
 */
package com.welvano.triviaton.utils

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.ImageView

import com.welvano.triviaton.R

class BoolResultImageView(context: Context?, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    fun resetResult() {
        setImageResource(R.drawable.question_sign)
    }

    fun correctResult() {
        setImageResource(R.drawable.correct_symbol)
        MediaPlayerManager.playCorrectAnswerSound()
    }

    fun wrongResult() {
        setImageResource(R.drawable.cancel_mark)
        MediaPlayerManager.playWrongAnswerSound()
    }

    fun selectedAnswer(animationListener: AnimationListener) {
        // Blink the question sign until the timer finishes
        var hidden = false
        object : CountDownTimer(2500, 500) {
            override fun onTick(l: Long) {
                // The first tick hides the image, and every second tick restores the question sign
                // with the tick sound.
                if (!hidden) {
                    setImageResource(android.R.color.transparent)
                } else {
                    resetResult()
                    MediaPlayerManager.playTickSound()
                }
                hidden = !hidden
            }

            override fun onFinish() {
                animationListener.onAnimationFinished()
            }
        }.start()
    }

    interface AnimationListener {
        fun onAnimationFinished()
    }
}
