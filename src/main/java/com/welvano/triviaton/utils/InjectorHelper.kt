/*
 * Builds the app's object graph by hand: each inject function constructs a new instance and its
 * dependencies on every call, with nothing cached. Use cases for games, questions and users get
 * the local repository, the two score use cases get the remote one, and each view model factory is
 * filled with freshly made use cases. As a result, two use cases from one factory call hold
 * separate repository and scheduler objects.
 */
package com.welvano.triviaton.utils

import com.welvano.triviaton.data.local.TriviatonLocalRepositoryImp
import com.welvano.triviaton.data.remote.TriviatonRemoteRepositoryImp
import com.welvano.triviaton.domain.boundary.BaseScheduler
import com.welvano.triviaton.domain.boundary.TriviatonLocalRepository
import com.welvano.triviaton.domain.boundary.TriviatonRemoteRepository
import com.welvano.triviaton.domain.usecase.CreateUserUseCase
import com.welvano.triviaton.domain.usecase.EndGameUseCase
import com.welvano.triviaton.domain.usecase.GetGameUseCase
import com.welvano.triviaton.domain.usecase.GetQuestionUseCase
import com.welvano.triviaton.domain.usecase.GetScoreUseCase
import com.welvano.triviaton.domain.usecase.GetUserUseCase
import com.welvano.triviaton.domain.usecase.NewGameUseCase
import com.welvano.triviaton.domain.usecase.SaveGameUseCase
import com.welvano.triviaton.domain.usecase.SaveScoreUseCase
import com.welvano.triviaton.domain.usecase.UpdateUserUseCase
import com.welvano.triviaton.domain.usecase.VerificateCorrectAnswerUseCase
import com.welvano.triviaton.presentation.schedule.ScheduleImp
import com.welvano.triviaton.presentation.ui.game.GameViewModelFactory
import com.welvano.triviaton.presentation.ui.gameover.GameOverViewModelFactory
import com.welvano.triviaton.presentation.ui.home.HomeViewModelFactory
import com.welvano.triviaton.presentation.ui.loading.GameLoadingViewModelFactory

class InjectorHelper {

    /**
     * Companion functions let callers get dependencies without an InjectorHelper instance, e.g.
     * InjectorHelper.injectHomeViewModelFactory().
     */
    companion object {

        /**
         * Returns the presentation layer's ScheduleImp behind the domain BaseScheduler interface,
         * so use cases depend only on the boundary type.
         */
        fun injectBaseScheduler(): BaseScheduler {
            return ScheduleImp()
        }

        fun injectTriviatonRemoteRepository(): TriviatonRemoteRepository {
            return TriviatonRemoteRepositoryImp()
        }

        /**
         * Makes a new TriviatonLocalRepositoryImp on each call, so state held inside one instance
         * is not seen by another.
         */
        fun injectTriviatonLocalRepository(): TriviatonLocalRepository {
            return TriviatonLocalRepositoryImp()
        }

        /**
         * Every use case below follows the same pattern: a fresh repository of the required kind
         * plus a fresh scheduler, passed in that constructor order.
         */
        fun injectNewGameUseCase(): NewGameUseCase {
            return NewGameUseCase(injectTriviatonLocalRepository(), injectBaseScheduler())
        }

        fun injectGetGameUseCase(): GetGameUseCase {
            return GetGameUseCase(injectTriviatonLocalRepository(), injectBaseScheduler())
        }

        fun injectEndGameUseCase(): EndGameUseCase {
            return EndGameUseCase(injectTriviatonLocalRepository(), injectBaseScheduler())
        }

        fun injectGetQuestionUseCase(): GetQuestionUseCase {
            return GetQuestionUseCase(injectTriviatonLocalRepository(), injectBaseScheduler())
        }

        fun injectVerificateCorrectAnswerUseCase(): VerificateCorrectAnswerUseCase {
            return VerificateCorrectAnswerUseCase(injectTriviatonLocalRepository(), injectBaseScheduler())
        }

        fun injectSaveGameUseCase(): SaveGameUseCase {
            return SaveGameUseCase(injectTriviatonLocalRepository(), injectBaseScheduler())
        }

        fun injectCreateUserUseCase(): CreateUserUseCase {
            return CreateUserUseCase(injectTriviatonLocalRepository(), injectBaseScheduler())
        }

        private fun injectGetUserUseCase(): GetUserUseCase {
            return GetUserUseCase(injectTriviatonLocalRepository(), injectBaseScheduler())
        }

        fun injectUpdateUserUseCase(): UpdateUserUseCase {
            return UpdateUserUseCase(injectTriviatonLocalRepository(), injectBaseScheduler())
        }

        /**
         * Score reads and writes go to the remote repository, unlike the game and user use cases
         * above.
         */
        fun injectGetScoreUseCase(): GetScoreUseCase {
            return GetScoreUseCase(injectTriviatonRemoteRepository(), injectBaseScheduler())
        }

        fun injectSaveScoreUseCase(): SaveScoreUseCase {
            return SaveScoreUseCase(injectTriviatonRemoteRepository(), injectBaseScheduler())
        }

        /**
         * Argument order must match the HomeViewModelFactory constructor; six distinct use case
         * objects are created per call.
         */
        fun injectHomeViewModelFactory(): HomeViewModelFactory {
            return HomeViewModelFactory(
                    injectNewGameUseCase(),
                    injectGetGameUseCase(),
                    injectEndGameUseCase(),
                    injectCreateUserUseCase(),
                    injectUpdateUserUseCase(),
                    injectGetScoreUseCase())
        }

        /**
         * The game screen gets use cases for reading, questions, answer checking and saving, and
         * none of them share instances with the home factory's.
         */
        fun injectGameViewModelFactory(): GameViewModelFactory {
            return GameViewModelFactory(
                    injectGetGameUseCase(),
                    injectGetQuestionUseCase(),
                    injectVerificateCorrectAnswerUseCase(),
                    injectSaveGameUseCase())
        }

        /**
         * The loading screen needs only starting a new game and reading it back.
         */
        fun injectGameLoadingViewModelFactory(): GameLoadingViewModelFactory {
            return GameLoadingViewModelFactory(
                    injectNewGameUseCase(),
                    injectGetGameUseCase())
        }

        /**
         * The game-over screen ends the game locally and sends the score remotely.
         */
        fun injectGameOverViewModelFactory(): GameOverViewModelFactory {
            return GameOverViewModelFactory(
                    injectEndGameUseCase(),
                    injectSaveScoreUseCase())
        }
    }
}
