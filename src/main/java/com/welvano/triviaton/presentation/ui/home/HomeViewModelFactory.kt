/*
 * Builds HomeViewModel from six use cases given at construction; HomeActivity gets an instance
 * from InjectorHelper and hands it to ViewModelProviders, which calls create only when no view
 * model exists yet.
 */
package com.welvano.triviaton.presentation.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.welvano.triviaton.domain.usecase.CreateUserUseCase
import com.welvano.triviaton.domain.usecase.EndGameUseCase
import com.welvano.triviaton.domain.usecase.GetGameUseCase
import com.welvano.triviaton.domain.usecase.GetScoreUseCase
import com.welvano.triviaton.domain.usecase.NewGameUseCase
import com.welvano.triviaton.domain.usecase.UpdateUserUseCase

class HomeViewModelFactory(
    val newGameUseCase: NewGameUseCase,
    val getGameUseCase: GetGameUseCase,
    val endGameUseCase: EndGameUseCase,
    val createUserUseCase: CreateUserUseCase,
    val updateUserUseCase: UpdateUserUseCase,
    val getScoreUseCase: GetScoreUseCase
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is not consulted, so every request gets a HomeViewModel sharing these same
     * use-case instances. The cast to T is unchecked, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HomeViewModel(
            newGameUseCase = newGameUseCase,
            getGameUseCase = getGameUseCase,
            endGameUseCase = endGameUseCase,
            createUserUseCase = createUserUseCase,
            updateUserUseCase = updateUserUseCase,
            getScoreUseCase = getScoreUseCase
        ) as T
    }
}
