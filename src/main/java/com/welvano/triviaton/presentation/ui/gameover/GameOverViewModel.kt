/*
 * Connects EndGameUseCase to the UI. endGame passes this object to the use case as its response
 * callback. onEndGameSuccess stores the Game and sets it on getGameObserver, which must happen on
 * the main thread because setting value requires it.
 */
package com.welvano.triviaton.presentation.ui.gameover

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welvano.triviaton.domain.entity.Game
import com.welvano.triviaton.domain.usecase.EndGameUseCase
import com.welvano.triviaton.domain.usecase.SaveScoreUseCase

class GameOverViewModel
    (private val endGameUseCase: EndGameUseCase,
     private val saveScoreUseCase: SaveScoreUseCase) : ViewModel(), EndGameUseCase.EndGameResponse{

    lateinit var game: Game
    val getGameObserver = MutableLiveData<Game>()


    fun endGame(){
        endGameUseCase.invoke( this)
    }

    override fun onEndGameSuccess(game: Game) {
        this.game = game
        getGameObserver.value = game

    }
}
