/*
 * Requests scores from the remote repository, running the request on the io scheduler and
 * observing the results on the ui scheduler.
 */
package com.welvano.triviaton.domain.usecase

import com.welvano.triviaton.domain.boundary.BaseScheduler
import com.welvano.triviaton.domain.boundary.TriviatonRemoteRepository

import io.reactivex.functions.Consumer

class GetScoreUseCase(val triviatonRepository: TriviatonRemoteRepository,
                      val baseScheduler: BaseScheduler): UseCase(baseScheduler) {

    operator fun invoke() {
        // Passing an error consumer keeps a failed request from reaching RxJava's global error
        // handler.
        triviatonRepository.getScores()
                .subscribeOn(baseScheduler.io())
                .observeOn(baseScheduler.ui())
                .subscribe(Consumer {

                }, Consumer {

                })
    }
}
