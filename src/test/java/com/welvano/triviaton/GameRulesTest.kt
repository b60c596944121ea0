/*
 * Checks the game rules through the use cases and entities, with no screen involved: bonus and
 * score, how the level picks a difficulty, how an answer changes lives and level, when a score
 * reaches the ranking, and the timer display. Use cases come from InjectorHelper and are called
 * with a response listener. Each check waits with idleUntil until a callback has fired, then reads
 * the callback's game or the saved session game.
 */
package com.welvano.triviaton

import com.google.firebase.database.FirebaseDatabase
import com.welvano.triviaton.GameFixtures.fill
import com.welvano.triviaton.GameFixtures.gameOver
import com.welvano.triviaton.GameFixtures.question
import com.welvano.triviaton.GameFixtures.ranking
import com.welvano.triviaton.GameFixtures.store
import com.welvano.triviaton.GameFixtures.texts
import com.welvano.triviaton.data.local.SessionManager
import com.welvano.triviaton.domain.entity.Game
import com.welvano.triviaton.domain.entity.Question
import com.welvano.triviaton.domain.usecase.GetQuestionUseCase
import com.welvano.triviaton.domain.usecase.VerificateCorrectAnswerUseCase
import com.welvano.triviaton.utils.InjectorHelper
import com.welvano.triviaton.utils.PreferenceHelper
import com.welvano.triviaton.utils.TimerTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GameRulesTest {

    @Test
    fun bonusGrowsEveryFiveLevelsAndMultipliesTimePlusLevel() {
        // The bonuses match the level divided by five, rounded down, with a floor of one: 4 and 9
        // give 1, 10 and 14 give 2, 15 gives 3. The score is time plus level, times the bonus:
        // (100 + 14) × 2 = 228 and (100 + 9) × 1 = 109.
        val bonus = listOf(4, 5, 9, 10, 14, 15).map { Game().apply { level = it }.calculateBonus() }
        assertEquals(listOf(1, 1, 1, 2, 2, 3), bonus)
        assertEquals(228L, Game().apply { level = 14; totalTime = 100 }.calculateScore())
        assertEquals(109L, Game().apply { level = 9; totalTime = 100 }.calculateScore())
    }

    /** Asks GetQuestionUseCase for a game at [level]: "difficulty at level/lives" of the answer, or "failed". */
    private fun ask(level: Int): String {
        var result: String? = null
        val game = Game().apply { this.level = level }
        InjectorHelper.injectGetQuestionUseCase()(game, object : GetQuestionUseCase.GetQuestionResponse {
            override fun onGetQuestionSuccess(game: Game) {
                result = "${game.actualQuestion.difficulty} at ${game.level}/${game.lives}"
            }
            override fun onGetQuestionFailed() { result = "failed" }
        })
        idleUntil { result != null }
        return result!!
    }

    @Test
    fun theLevelAfterTheCurrentOnePicksTheBandAndNoQuestionComesTwice() {
        val all = arrayOf(question("easy", "E"), question("medium", "M"), question("hard", "H"))
        // The store is refilled before each ask because an asked question is removed. The levels
        // sit on band edges: easy at 49, medium from 50 through 79, hard from 80 through 99. A
        // fresh Game's 3 lives are left untouched.
        val bands = listOf(49, 50, 79, 80, 99).map { fill(store("test"), *all); ask(it) }
        assertEquals(listOf("easy at 49/3", "medium at 50/3", "medium at 79/3", "hard at 80/3", "hard at 99/3"), bands)

        fill(store("test"), *all)
        // At level 100 any difficulty can be drawn: three asks on one fill return each difficulty
        // once and leave the store empty.
        assertEquals(setOf("easy at 100/3", "medium at 100/3", "hard at 100/3"), List(3) { ask(100) }.toSet())
        assertEquals(emptyList<String>(), texts(store("test")))
    }

    @Test
    fun anAnswerKeepsOrCostsALifeAndAtNoLivesOffersTheReward() {
        // Runs the answer check on a level-5 game whose right answer is A, and returns the
        // callback taken plus the saved game's lives and level.
        fun verify(lives: Int, answer: String): List<Any> {
            var outcome: String? = null
            val game = Game().apply {
                level = 5; this.lives = lives
                actualQuestion = Question("c", "multiple", "easy", "q", "A", listOf("B"))
            }
            InjectorHelper.injectVerificateCorrectAnswerUseCase()(game, answer, object : VerificateCorrectAnswerUseCase.VerificateCorrectAnswerResponse {
                override fun onCorrectAnswer(game: Game, answer: String) { outcome = "correct" }
                override fun onIncorrectAnswer(game: Game, answer: String) { outcome = "incorrect" }
                override fun showRewardExtraLive(game: Game, answer: String) { outcome = "reward" }
                override fun onVerificateCorrectAnswerError() { outcome = "error" }
            })
            idleUntil { outcome != null }
            return SessionManager.getGame()!!.let { listOf(outcome!!, it.lives, it.level) }
        }
        // A hit keeps lives and adds a level; a miss with lives to spare costs one and adds a
        // level; a miss at one life drops to 0, keeps level 5 and offers the reward instead.
        assertEquals(listOf("correct", 3, 6), verify(3, "A"))
        assertEquals(listOf("incorrect", 1, 6), verify(2, "B"))
        assertEquals(listOf("reward", 0, 5), verify(1, "B"))
    }

    @Test
    fun gameOverRecordsTheScoreOnlyWhenStrictlyHigherThanTheBest() {
        val id = PreferenceHelper.getString("id_database", "")
        // The ranking node is removed first, so a null read later means nothing was written.
        FirebaseDatabase.getInstance().getReference("triviaton/users/$id").removeValue()
        val ended = Game().apply { level = 14; lives = 0; totalTime = 100 }
        // A score of 228 equal to the best of 228 is not recorded; against a best of 227 it
        // updates both the stored best and the ranking.
        PreferenceHelper.putLong("pref_score", 228L)
        gameOver(ended)
        assertNull(ranking(id))

        PreferenceHelper.putLong("pref_score", 227L)
        gameOver(ended)
        assertEquals(228L, PreferenceHelper.getLong("pref_score", 0L))
        assertEquals(228L, ranking(id)!!["score"])
    }

    @Test
    fun timerShowsTwoDigitSecondsAndTimesOut() {
        var finished = false
        val timer = TimerTextView(RuntimeEnvironment.getApplication())
        timer.configureTimer(15, object : TimerTextView.TimerListener {
            override fun onFinish() { finished = true }
        })
        timer.startTimer()
        // The display shows 15 minus the whole seconds elapsed: 8.5 s gives 00:07, 14.5 s gives
        // 00:01 with onFinish not yet called, and only past 15 s does it show 00:00 and finish.
        assertEquals("00:15", timer.text.toString())
        advance(8500)
        assertEquals("00:07", timer.text.toString())
        advance(6000)
        assertEquals(listOf("00:01", false), listOf(timer.text.toString(), finished))
        advance(1000)
        assertEquals(listOf("00:00", true), listOf(timer.text.toString(), finished))
    }
}
