/*
 * Keeps home-screen state across activity recreation and turns use-case callbacks into LiveData
 * updates. getGame passes this object to GetGameUseCase as the response listener. A returned game
 * with lives left is published on onGetGame, and a null game is published as null. A game with
 * zero or fewer lives triggers EndGameUseCase instead, and that call's success publishes null.
 */
package com.welvano.triviaton.presentation.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welvano.triviaton.domain.Error
import com.welvano.triviaton.domain.entity.Game
import com.welvano.triviaton.domain.entity.User
import com.welvano.triviaton.domain.usecase.CreateUserUseCase
import com.welvano.triviaton.domain.usecase.EndGameUseCase
import com.welvano.triviaton.domain.usecase.GetGameUseCase
import com.welvano.triviaton.domain.usecase.GetScoreUseCase
import com.welvano.triviaton.domain.usecase.NewGameUseCase
import com.welvano.triviaton.domain.usecase.UpdateUserUseCase
import com.welvano.triviaton.presentation.ui.home.adapter.MainPagerAdapter

class HomeViewModel(
    val newGameUseCase: NewGameUseCase,
    val getGameUseCase: GetGameUseCase,
    val endGameUseCase: EndGameUseCase,
    val createUserUseCase: CreateUserUseCase,
    val updateUserUseCase: UpdateUserUseCase,
    val getScoreUseCase: GetScoreUseCase
) : ViewModel(), GetGameUseCase.GetGameResponse, EndGameUseCase.EndGameResponse {
    /**
     * Assigned by HomeActivity.initViewPager; reading it before then throws.
     */
    lateinit var mainPagerAdapter: MainPagerAdapter

    val onErrorObserver = MutableLiveData<Error>()
    val onNewGameCreated = MutableLiveData<Game>()
    val onGetGame = MutableLiveData<Game?>()
    val onGetUser = MutableLiveData<User>()
    val onUpdateUser = MutableLiveData<User>()
    val onGetScore = MutableLiveData<User>()

    var firstTime = true

    fun getGame() {
        getGameUseCase.invoke(this)
    }


    /**
     * Example: a game with lives 0 or -1 goes to endGameUseCase, and nothing is published until
     * onEndGameSuccess; a game with lives 2 is published at once.
     */
    override fun onGetGameSuccess(game: Game?) {
        game?.let {
            if (game.lives <= 0) {
                endGameUseCase.invoke(this)
            } else {
                onGetGame.value = game
            }
        } ?: run {
            onGetGame.value = game
        }
    }

    override fun onEndGameSuccess(game: Game) {
        onGetGame.value = null
    }


}
