package com.welvano.triviaton.domain.usecase

import com.welvano.triviaton.domain.boundary.BaseScheduler
import com.welvano.triviaton.domain.boundary.TriviatonRemoteRepository

class SaveScoreUseCase(
    val triviatonRepository: TriviatonRemoteRepository,
    val baseScheduler: BaseScheduler
) :UseCase(baseScheduler) {

    operator fun invoke() {
        // The subscription is disposed right after subscribing, so the result and any error are
        // dropped and the call may be cancelled.
        triviatonRepository.saveScore()
            .subscribeOn(baseScheduler.io())
            .observeOn(baseScheduler.ui())
            .subscribe({

            },{

            }).dispose()
    }

}
