/*
 * Creates a GameOverViewModel from the two use cases it holds, whatever class is requested.
 * Requesting another ViewModel type fails with ClassCastException where the result is used.
 */
package com.welvano.triviaton.presentation.ui.gameover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.welvano.triviaton.domain.usecase.EndGameUseCase
import com.welvano.triviaton.domain.usecase.SaveScoreUseCase

class GameOverViewModelFactory(val endGameUseCase: EndGameUseCase, val scoreUseCase: SaveScoreUseCase) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GameOverViewModel(endGameUseCase, scoreUseCase) as T
    }
}
