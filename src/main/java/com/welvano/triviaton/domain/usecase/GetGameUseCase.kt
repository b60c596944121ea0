/*
 * Loads the stored game from the local repository on the io scheduler. It then hands the game to a
 * callback on the ui scheduler after unwrapping the Optional into a nullable Game.
 */
package com.welvano.triviaton.domain.usecase

import com.welvano.triviaton.domain.boundary.BaseScheduler
import com.welvano.triviaton.domain.boundary.TriviatonLocalRepository
import com.welvano.triviaton.domain.entity.Game
import com.welvano.triviaton.domain.entity.Optional

import io.reactivex.functions.Consumer

class GetGameUseCase(val triviatonRepository: TriviatonLocalRepository,
                     val baseScheduler: BaseScheduler): UseCase(baseScheduler) {

    interface GetGameResponse {
        /**
         * Receives null when the repository emitted an empty Optional.
         */
        fun onGetGameSuccess(game: Game?)
    }

    operator fun invoke(getGameResponse: GetGameResponse) {
        triviatonRepository
                .getGame()
                .subscribeOn(baseScheduler.io())
                .observeOn(baseScheduler.ui())
                .subscribe (Consumer<Optional<Game>> {getGameResponse.onGetGameSuccess(if (it.isEmpty()) null else it.get())} )
    }
}
