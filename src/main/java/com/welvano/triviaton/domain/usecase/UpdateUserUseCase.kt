/*
 * Sends a user update to the local repository on the IO scheduler, ignoring both success and
 * error.
 */
package com.welvano.triviaton.domain.usecase

import com.welvano.triviaton.domain.boundary.BaseScheduler
import com.welvano.triviaton.domain.boundary.TriviatonLocalRepository
import com.welvano.triviaton.domain.entity.User

class UpdateUserUseCase(
    val triviatonRepository: TriviatonLocalRepository,
    val baseScheduler: BaseScheduler
): UseCase(baseScheduler){

    operator fun invoke() {
        // A newly constructed User is passed each time, so nothing from the caller reaches it.
        triviatonRepository.updateUser(User())
            .subscribeOn(baseScheduler.io())
            .observeOn(baseScheduler.ui())
            .subscribe({

            },{

            })
    }
}
