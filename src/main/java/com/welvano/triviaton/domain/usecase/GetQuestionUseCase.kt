/*
 * Requests a question for the game's next level from the local repository on the io scheduler, and
 * reports success or failure to a callback on the ui scheduler.
 */
package com.welvano.triviaton.domain.usecase

import com.welvano.triviaton.domain.boundary.BaseScheduler
import com.welvano.triviaton.domain.boundary.TriviatonLocalRepository
import com.welvano.triviaton.domain.entity.Game

import io.reactivex.functions.Consumer

class GetQuestionUseCase(val triviatonRepository: TriviatonLocalRepository,
                         val baseScheduler: BaseScheduler) : UseCase(baseScheduler) {

    interface GetQuestionResponse {
        fun onGetQuestionSuccess(game: Game)
        fun onGetQuestionFailed()
    }

    operator fun invoke(game: Game, getQuestionResponse: GetQuestionResponse) {
        // The repository receives the game with one fewer life and a level one higher; the success
        // handler undoes both changes on the emitted game.
        game.lives -= 1
        game.level += 1
        val difficulty: String
        // After the increment, level 50 becomes 51 and maps to medium, and any level above 100
        // maps to an empty string.
        when (game.level) {
            in 0..50 -> difficulty = "easy"
            in 51..80 -> difficulty = "medium"
            in 81..100 -> difficulty = "hard"
            else -> difficulty = ""
        }

        triviatonRepository.getQuestion(game, difficulty)
                .subscribeOn(baseScheduler.io())
                .observeOn(baseScheduler.ui())
                .subscribe(Consumer {
                    it.lives += 1
                    it.level -= 1
                    getQuestionResponse.onGetQuestionSuccess(it)
                }, Consumer {
                    getQuestionResponse.onGetQuestionFailed()
                })


    }
}
