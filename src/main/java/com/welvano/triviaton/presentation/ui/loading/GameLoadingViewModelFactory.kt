package com.welvano.triviaton.presentation.ui.loading

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.welvano.triviaton.domain.usecase.GetGameUseCase
import com.welvano.triviaton.domain.usecase.NewGameUseCase

/**
 * Factory for creating [GameLoadingViewModel] with a constructor that takes the game use cases.
 */
class GameLoadingViewModelFactory(
    val newGameUseCase: NewGameUseCase,
    val getGameUseCase: GetGameUseCase
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast is unchecked because modelClass is ignored and the factory always builds a
     * GameLoadingViewModel, so request only that class from it.
     */
    @Suppress("unchecked_cast")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return (GameLoadingViewModel(newGameUseCase, getGameUseCase) as T)
    }
}
