/*
 * Recolours the button's background fill to mark an answer as correct, wrong or neutral, and
 * blinks it yellow and white while an answer is being chosen before handing control back through
 * the listener. Every colour change goes through changeBackColor, so the button's background must
 * be a GradientDrawable.
 */
package com.welvano.triviaton.utils

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.Button

import androidx.core.content.ContextCompat

import com.welvano.triviaton.R

class AnswerButton(context: Context?, attrs: AttributeSet? = null) : Button(context, attrs) {

    fun correctAnswer() {
        val color = ContextCompat.getColor(context, R.color.green_400)
        changeBackColor(color)
    }

    fun wrongAnswer() {
        val color = ContextCompat.getColor(context, R.color.red_400)
        changeBackColor(color)
    }

    fun resetAnswer() {
        val color = ContextCompat.getColor(context, R.color.white)
        changeBackColor(color)
    }

    /**
     * The cast throws ClassCastException when the background is any other drawable type; only the
     * fill colour is changed, and the shape is kept.
     */
    fun changeBackColor(color: Int) {
        (background as GradientDrawable).setColor(color)
    }

    fun selectedAnswer(animationListener: AnimationListener) {
        // Blink between yellow and white until the timer finishes
        var highlighted = false
        // Ticks every 500 ms across 2000 ms; onFinish calls the listener once, after the last
        // tick.
        object : CountDownTimer(2000, 500) {
            override fun onTick(l: Long) {
                // Each tick flips highlighted, so yellow and the tick sound fall on odd ticks and white
                // on even ticks.
                if (!highlighted) {
                    changeBackColor(ContextCompat.getColor(context, R.color.yellow_400))
                    MediaPlayerManager.playTickSound()
                } else {
                    changeBackColor(ContextCompat.getColor(context, R.color.white))
                }
                highlighted = !highlighted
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
