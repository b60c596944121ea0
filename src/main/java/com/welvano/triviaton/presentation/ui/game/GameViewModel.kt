/*
 * Holds the running Game across configuration changes and moves it through fetching a question,
 * checking the answer and optionally saving a reward, using the use cases' callback interfaces.
 * Each new question is published on getGameObserver, and each checked answer on
 * verificateAnswerObserver. verificateFinish, called after a result, picks the extra-life dialog
 * or the next-question screen. Screen changes go through the nullable listener and are also stored
 * in showGame, so a request made while no activity is attached can be replayed. initViewModel must
 * run before any method that reads game.
 */
package com.welvano.triviaton.presentation.ui.game

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welvano.triviaton.data.local.SessionManager
import com.welvano.triviaton.domain.entity.Game
import com.welvano.triviaton.domain.entity.Verificate
import com.welvano.triviaton.domain.usecase.GetGameUseCase
import com.welvano.triviaton.domain.usecase.GetQuestionUseCase
import com.welvano.triviaton.domain.usecase.SaveGameUseCase
import com.welvano.triviaton.domain.usecase.VerificateCorrectAnswerUseCase

class GameViewModel(
    private val getGameUseCase : GetGameUseCase,
    private val getQuestionUseCase: GetQuestionUseCase,
    private val verificateCorrectAnswerUseCase: VerificateCorrectAnswerUseCase,
    private val saveGameUseCase: SaveGameUseCase
) : ViewModel(),
    GetQuestionUseCase.GetQuestionResponse,
    VerificateCorrectAnswerUseCase.VerificateCorrectAnswerResponse,
    SaveGameUseCase.SaveResponse {

    lateinit var game : Game
    var gameActivityListener : GameActivityListener? = null
    /**
     * Pending screen read by GameActivity: 0 none, 1 question, 2 next question, 3 extra-life
     * dialog.
     */
    var showGame = 0
    /**
     * Set when the answer check offers an extra life; verificateFinish consumes it once.
     */
    private var showRewardVideo = false
    var firstTime = true
    val getGameObserver : MutableLiveData<Game> = MutableLiveData()
    var verificateAnswerObserver : MutableLiveData<Verificate> = MutableLiveData()

    fun initViewModel(gameActivityListener: GameActivityListener){
        this.gameActivityListener = gameActivityListener
        // Throws if the session holds no game; game is first assigned here.
        this.game = SessionManager.getGame()!!
    }
    fun initView(gameActivityListener: GameActivityListener){
        this.gameActivityListener = gameActivityListener
    }
    fun destroyView(){
        this.gameActivityListener = null
    }

    //Get Question
    fun getQuestion() {
        getQuestionUseCase.invoke(game,this)
    }
    override fun onGetQuestionSuccess(game: Game) {
        this.game = game
        showGame = 1
        getGameObserver.value = game
    }
    override fun onGetQuestionFailed() {
        endGame()
    }

    //Verificate Answer
    fun verificateAnswer(answer : String, time : Long){
        // Adds this answer's time to the running total before the check, so times of 1200 and then
        // 800 give a totalTime of 2000.
        game.totalTime = game.totalTime + time
        verificateCorrectAnswerUseCase.invoke(game,answer,this)
    }
    override fun onVerificateCorrectAnswerError() {
        endGame()
    }
    override fun onCorrectAnswer(game: Game, answer: String) {
        this.game = game
        verificateAnswerObserver.value = Verificate(true,false, answer, game)
        // A fresh LiveData is swapped in after each result, so an observer attached later never
        // receives the previous answer; observers must subscribe to the new instance to get the
        // next result.
        verificateAnswerObserver = MutableLiveData()
    }
    override fun onIncorrectAnswer(game: Game, answer: String) {
        this.game = game
        verificateAnswerObserver.value = Verificate(true,false, answer, game)
        verificateAnswerObserver = MutableLiveData()
    }
    override fun showRewardExtraLive(game: Game,answer: String) {
        this.game = game
        showRewardVideo = true
        verificateAnswerObserver.value = Verificate(true,false, answer, game)
        verificateAnswerObserver = MutableLiveData()
    }

    fun verificateFinish(){
        if(showRewardVideo){
            // Cleared first, so the extra-life dialog is requested only once per offer.
            showRewardVideo = false
            showGame = 3
            gameActivityListener?.showExtraLiveDialog()
        }else{
            showGame = 2
            gameActivityListener?.addNextQuestionFragment()
        }
    }

    fun endGame() {
        gameActivityListener?.navigateToGameOverActivity()
    }
    fun setReward(reward : Int){
        // Adds the reward to the game through the save use case, which answers with saveSuccess or
        // saveFailed.
        saveGameUseCase.invoke(game,reward,this)
    }

    override fun saveSuccess(game: Game) {
        this.game = game
        showGame = 2
        gameActivityListener?.addNextQuestionFragment()
    }
    override fun saveFailed() {
        endGame()
    }
    fun adClosed(){
        // After the ad closes, any life left continues the game; with 0 lives the game goes to
        // game over.
        if(game.lives>0){
            showGame = 2
            gameActivityListener?.addNextQuestionFragment()
        }else{
            gameActivityListener?.navigateToGameOverActivity()
        }
    }

    interface GameActivityListener{
        fun showExtraLiveDialog()
        fun addGameFragment()
        fun addNextQuestionFragment()
        fun navigateToGameOverActivity()
    }
}
