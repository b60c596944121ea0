/*
 * Starts a new game by having the local repository store a fresh Game, doing the work on the IO
 * scheduler and delivering the outcome on the UI scheduler to a caller-supplied callback.
 */
package com.welvano.triviaton.domain.usecase

import com.welvano.triviaton.domain.boundary.BaseScheduler
import com.welvano.triviaton.domain.boundary.TriviatonLocalRepository
import com.welvano.triviaton.domain.entity.Game

class NewGameUseCase (
    private val triviatonRepository: TriviatonLocalRepository,
    private val baseScheduler: BaseScheduler
): UseCase(baseScheduler) {

    operator fun invoke(newGameUseCaseResponse: NewGameUseCaseResponse) {
        triviatonRepository.newGame(Game())
            .subscribeOn(baseScheduler.io())
            .observeOn(baseScheduler.ui())
            .subscribe({ game ->
                newGameUseCaseResponse.onNewGameSuccess(game)
            }, {
                newGameUseCaseResponse.onNewGameFailed()
            })
    }


    /**
     * Receives either the stored game or a failure signal, on the UI scheduler.
     */
    interface NewGameUseCaseResponse {
        fun onNewGameSuccess(game: Game)
        fun onNewGameFailed()
    }
}
