/*
 * Checks an answer against the game's current question, updates lives and level, saves the game
 * locally and reports one outcome to a callback on the UI scheduler.
 */
package com.welvano.triviaton.domain.usecase

import com.welvano.triviaton.domain.boundary.BaseScheduler
import com.welvano.triviaton.domain.boundary.TriviatonLocalRepository
import com.welvano.triviaton.domain.entity.Game

class VerificateCorrectAnswerUseCase(
    val triviatonRepository: TriviatonLocalRepository,
    val baseScheduler: BaseScheduler
) : UseCase(baseScheduler) {

    operator fun invoke(
        game: Game,
        answer: String,
        verificateCorrectAnswerResponse: VerificateCorrectAnswerResponse
    ) {
        // Lives fall only on a wrong answer, and the level rises only while lives stay above zero:
        // a wrong answer with 3 lives gives 2 lives and level+1, while with 1 life it gives 0
        // lives and no level change.
        if (game.actualQuestion.correct_answer != answer) game.lives--
        if (game.lives > 0) game.level++
        triviatonRepository.saveGame(game)
            .subscribeOn(baseScheduler.io())
            .observeOn(baseScheduler.ui())
            .subscribe({ game ->
                when {
                    // The correct-answer check runs first, so a game left with 0 lives after a
                    // wrong answer gets the extra-life offer instead of onIncorrectAnswer.
                    game.actualQuestion.correct_answer == answer ->
                        verificateCorrectAnswerResponse.onCorrectAnswer(game, answer)
                    game.lives == 0 -> verificateCorrectAnswerResponse.showRewardExtraLive(game, answer)
                    else -> verificateCorrectAnswerResponse.onIncorrectAnswer(game, answer)
                }

            }, {
                verificateCorrectAnswerResponse.onVerificateCorrectAnswerError()
            })
    }

    interface VerificateCorrectAnswerResponse {
        fun onCorrectAnswer(game: Game, answer: String)
        fun onIncorrectAnswer(game: Game, answer: String)
        fun showRewardExtraLive(game: Game, answer: String)
        /**
         * Called when saving the answered game fails.
         */
        fun onVerificateCorrectAnswerError()
    }
}
