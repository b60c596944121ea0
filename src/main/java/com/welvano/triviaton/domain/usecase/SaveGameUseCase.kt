/*
 * Moves a game up one level with its lives set from a reward, saves it through the local
 * repository on the IO scheduler, and reports the result on the UI scheduler.
 */
package com.welvano.triviaton.domain.usecase

import com.welvano.triviaton.domain.boundary.BaseScheduler
import com.welvano.triviaton.domain.boundary.TriviatonLocalRepository
import com.welvano.triviaton.domain.entity.Game

class SaveGameUseCase(
    val triviatonRepository: TriviatonLocalRepository,
    val baseScheduler: BaseScheduler
) : UseCase(baseScheduler) {

    operator fun invoke(game: Game, reward: Int, saveResponse: SaveResponse) {
        // Lives become the reward rather than growing by it: a game with 2 lives and a reward of 3
        // ends with 3.
        game.lives = reward
        game.level += 1
        triviatonRepository.saveGame(game)
            .subscribeOn(baseScheduler.io())
            .observeOn(baseScheduler.ui())
            .subscribe({ game ->
                saveResponse.saveSuccess(game)
            }, {
                saveResponse.saveFailed()
            })
    }

    interface SaveResponse {
        fun saveSuccess(game: Game)
        fun saveFailed()
    }

}
