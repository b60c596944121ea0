/*
 * Keeps the loading state across activity recreation. It starts NewGameUseCase or GetGameUseCase
 * with itself as the callback and republishes the resulting game through getGameObserver.
 * timeFinished emits true on navigateGameActivityObserver, which the activity treats as the signal
 * to move on.
 */
package com.welvano.triviaton.presentation.ui.loading

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welvano.triviaton.domain.entity.Game
import com.welvano.triviaton.domain.usecase.GetGameUseCase
import com.welvano.triviaton.domain.usecase.NewGameUseCase

/**
 * View Model for the GameLoadingActivity
 */
class GameLoadingViewModel(
    val newGameUseCase: NewGameUseCase,
    val getGameUseCase: GetGameUseCase

) : ViewModel(), NewGameUseCase.NewGameUseCaseResponse, GetGameUseCase.GetGameResponse {

    /**
     * GameLoadingActivity clears this after its first onCreate, so a recreated activity does not
     * start a second load.
     */
    var firstTime = true

    val getGameObserver = MutableLiveData<Game>()
    val navigateGameActivityObserver = MutableLiveData<Boolean>()

    private var timeFinished = false


    fun newGame(){
        newGameUseCase.invoke(this)
    }

    fun getGame(){
        getGameUseCase.invoke(this)

    }

    fun timeFinished(){
        timeFinished = true
        // This is called from the countdown's onFinish on the main thread, which setting value
        // requires.
        navigateGameActivityObserver.value = timeFinished

    }

    override fun onNewGameSuccess(game: Game) {
        getGameObserver.value = game

    }

    override fun onNewGameFailed() {

    }

    override fun onGetGameSuccess(game: Game?) {
        getGameObserver.value = game

    }

}
