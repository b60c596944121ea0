package com.welvano.triviaton.utils

import android.media.MediaPlayer

import com.welvano.triviaton.R
import com.welvano.triviaton.app.App

class MediaPlayerManager {

    companion object {

        /**
         * Holds only the most recently created player; a new sound replaces the reference while an
         * earlier one may still be playing.
         */
        private var mediaPlayer: MediaPlayer? = null

        fun playTickSound() {
            //TODO agregar sonido tick
        }

        // Plays the correct answer sound from the raw folder
        fun playCorrectAnswerSound() {
            mediaPlayer = MediaPlayer.create(App.getInstance(), R.raw.correct_answer)
            playReleaseMediaPlayer()
        }

        // Plays the wrong answer sound from the raw folder
        fun playWrongAnswerSound() {
            mediaPlayer = MediaPlayer.create(App.getInstance(), R.raw.wrong_answer)
            playReleaseMediaPlayer()
        }

        fun playReleaseMediaPlayer() {
            mediaPlayer?.setOnCompletionListener {
                // Releases the player that finished, not the one the shared field holds now.
                it.release()
            }
            // MediaPlayer.create returns null on failure, in which case no sound plays and nothing
            // is thrown.
            mediaPlayer?.start()
        }
    }
}
