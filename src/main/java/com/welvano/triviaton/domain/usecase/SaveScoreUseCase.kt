/*
 * Asks the remote repository to save a score, running on the IO scheduler and observing on the UI
 * scheduler, with no arguments and no callback to the caller.
 */
package com.welvano.triviaton.domain.usecase

import com.welvano.triviaton.domain.boundary.BaseScheduler
import com.welvano.triviaton.domain.boundary.TriviatonRemoteRepository

class SaveScoreUseCase(
    val triviatonRepository: TriviatonRemoteRepository,
    val baseScheduler: BaseScheduler
) :UseCase(baseScheduler) {

    operator fun invoke() {
        // The result and any error are dropped.
        triviatonRepository.saveScore()
            .subscribeOn(baseScheduler.io())
            .observeOn(baseScheduler.ui())
            .subscribe({

            },{

            })
    }

}
