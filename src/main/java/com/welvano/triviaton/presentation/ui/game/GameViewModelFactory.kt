/*
 * Builds the game screen's GameViewModel from the four domain use cases this factory holds, so the
 * ViewModelProvider can create it with those dependencies.
 */
package com.welvano.triviaton.presentation.ui.game

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.welvano.triviaton.domain.usecase.GetGameUseCase
import com.welvano.triviaton.domain.usecase.GetQuestionUseCase
import com.welvano.triviaton.domain.usecase.SaveGameUseCase
import com.welvano.triviaton.domain.usecase.VerificateCorrectAnswerUseCase

class GameViewModelFactory(
    private val getGameUseCase: GetGameUseCase,
    private val getQuestionUseCase: GetQuestionUseCase,
    private val verificateCorrectAnswerUseCase: VerificateCorrectAnswerUseCase,
    private val saveGameUseCase: SaveGameUseCase
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and always returns a GameViewModel cast unchecked to T, so it only suits
     * requests for GameViewModel.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return GameViewModel(
            getGameUseCase,
            getQuestionUseCase,
            verificateCorrectAnswerUseCase,
            saveGameUseCase
        ) as T
    }
}
