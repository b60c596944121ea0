/*
 * Counts down whole seconds in the view as "00:ss". configureTimer must run before startTimer,
 * which shows the full time again and starts the CountDownTimer. stopTimer cancels it without
 * resetting the text.
 */
package com.welvano.triviaton.utils

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.TextView

class TimerTextView(context: Context?, attrs: AttributeSet? = null) : TextView(context, attrs) {

    var remainingTime: Long = 0
    private var cdTimer: CountDownTimer? = null
    private var time: Long = 15


    fun configureTimer(time: Long = 15, timerListener: TimerListener) {
        this.time = time
        timeText(this.time)

        cdTimer = object : CountDownTimer(this.time * 1000, 1000) {
            override fun onTick(l: Long) {
                // Integer division truncates, e.g. 14,600 ms left shows as 14.
                timeText(l / 1000)
            }

            // Sets remainingTime to 0 before the listener runs.
            override fun onFinish() {
                timeText(0)
                timerListener.onFinish()
            }
        }
    }

    private fun timeText(time: Long) {
        remainingTime = time
        // Pads single digits, e.g. 7 becomes "00:07" and 12 stays "00:12".
        if (time >= 10) {
            putTextInTv("00:$time")
        } else {
            putTextInTv("00:0$time")
        }
    }

    private fun putTextInTv(text: String) {
        this@TimerTextView.text = text
    }

    fun startTimer() {
        timeText(time)
        cdTimer?.start()
    }

    fun stopTimer() {
        cdTimer?.cancel()
    }

    interface TimerListener {
        fun onFinish()
    }
}
