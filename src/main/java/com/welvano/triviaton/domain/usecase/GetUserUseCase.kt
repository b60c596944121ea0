package com.welvano.triviaton.domain.usecase

import com.welvano.triviaton.domain.boundary.BaseScheduler
import com.welvano.triviaton.domain.boundary.TriviatonLocalRepository
import com.welvano.triviaton.domain.entity.Game

import io.reactivex.functions.Consumer

class GetUserUseCase(val triviatonRepository: TriviatonLocalRepository,
                     val baseScheduler: BaseScheduler) : UseCase(baseScheduler) {
    operator fun invoke() {
        // Starts a fresh Game with level 1, 3 lives and no time.
        triviatonRepository
                .newGame(Game())
                .subscribeOn(baseScheduler.io())
                .observeOn(baseScheduler.ui())
                .subscribe(Consumer{

                }, Consumer {

                })
    }
}
