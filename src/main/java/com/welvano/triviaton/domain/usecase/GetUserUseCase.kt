/*
 * Reads the user from the local repository, running the read on the io scheduler and observing the
 * result on the ui scheduler.
 */
package com.welvano.triviaton.domain.usecase

import com.welvano.triviaton.domain.boundary.BaseScheduler
import com.welvano.triviaton.domain.boundary.TriviatonLocalRepository

import io.reactivex.functions.Consumer

class GetUserUseCase(val triviatonRepository: TriviatonLocalRepository,
                     val baseScheduler: BaseScheduler) : UseCase(baseScheduler) {
    operator fun invoke() {
        // Passing an error consumer keeps a failed read from reaching RxJava's global error
        // handler.
        triviatonRepository
                .getUser()
                .subscribeOn(baseScheduler.io())
                .observeOn(baseScheduler.ui())
                .subscribe(Consumer{

                }, Consumer {

                })
    }
}
