/*
 * Asks the local repository to end the game, with the work subscribed on the io scheduler, and
 * delivers the Game it emits to the caller's callback on the ui scheduler.
 */
package com.welvano.triviaton.domain.usecase

import com.welvano.triviaton.domain.boundary.BaseScheduler
import com.welvano.triviaton.domain.boundary.TriviatonLocalRepository
import com.welvano.triviaton.domain.entity.Game

import io.reactivex.functions.Consumer

class EndGameUseCase(val triviatonRepository: TriviatonLocalRepository,
                     val baseScheduler: BaseScheduler) : UseCase(baseScheduler) {

    /**
     * Callback that receives the Game emitted by endGame.
     */
    interface EndGameResponse {
        fun onEndGameSuccess(game: Game)
    }

    operator fun invoke(endGameResponse: EndGameResponse) {
        triviatonRepository
                .endGame()
                .subscribeOn(baseScheduler.io())
                .observeOn(baseScheduler.ui())
                .subscribe (Consumer { endGameResponse.onEndGameSuccess(it) })
    }
}
