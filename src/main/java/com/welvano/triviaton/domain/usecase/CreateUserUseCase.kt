/*
 * Use case built from the local repository and a scheduler; it passes the scheduler on to the
 * UseCase base class.
 */
package com.welvano.triviaton.domain.usecase

import com.welvano.triviaton.domain.boundary.BaseScheduler
import com.welvano.triviaton.domain.boundary.TriviatonLocalRepository

class CreateUserUseCase(val triviatonRepository: TriviatonLocalRepository,
                        val baseScheduler: BaseScheduler) : UseCase(baseScheduler) {

    operator fun invoke() {

    }
}
