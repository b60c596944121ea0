/*
 * Drives whole game screens under Robolectric against the same question stores and session state
 * the app uses. GameFixtures builds question JSON, refills a Realm store, reads a ranking node
 * once and opens the game-over screen for a saved game; GameRulesTest uses it too. Each flow test
 * first fills the default store. It then lets the new-game use case put the questions into the
 * store named "test", from which each asked question is removed. Only then does it save a Game
 * with the wanted lives and start the game screen. Timed steps move on through advance, and
 * idleUntil waits for each visible outcome.
 */
package com.welvano.triviaton

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.pavlospt.CircleView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.welvano.triviaton.data.local.SessionManager
import com.welvano.triviaton.domain.entity.Game
import com.welvano.triviaton.domain.entity.Question
import com.welvano.triviaton.domain.usecase.NewGameUseCase
import com.welvano.triviaton.presentation.ui.game.GameActivity
import com.welvano.triviaton.presentation.ui.game.nextQuestionFragment.NextQuestionFragment
import com.welvano.triviaton.presentation.ui.gameover.GameOverActivity
import com.welvano.triviaton.presentation.ui.loading.GameLoadingActivity
import com.welvano.triviaton.utils.AnswerButton
import com.welvano.triviaton.utils.InjectorHelper
import com.welvano.triviaton.utils.PreferenceHelper
import com.welvano.triviaton.GameFixtures.fill
import com.welvano.triviaton.GameFixtures.gameOver
import com.welvano.triviaton.GameFixtures.question
import com.welvano.triviaton.GameFixtures.ranking
import com.welvano.triviaton.GameFixtures.store
import com.welvano.triviaton.GameFixtures.text
import com.welvano.triviaton.GameFixtures.texts
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

/** Stores, ranking and game-over setup shared by GameFlowTest and GameRulesTest. */
object GameFixtures {
    /**
     * Multiple-choice fixtures always have "A" right and "B", "C", "D" wrong, and true/false ones
     * have "True" right, so the tests tap "B" for a miss and "A" or the true button for a hit.
     */
    fun question(difficulty: String, text: String, multiple: Boolean = true) =
        if (multiple) """{"type":"multiple","difficulty":"$difficulty","question":"$text","correct_answer":"A","incorrect_answers":["B","C","D"]}"""
        else """{"type":"boolean","difficulty":"$difficulty","question":"$text","correct_answer":"True","incorrect_answers":["False"]}"""

    /**
     * A null name gives the default Realm, which the tests fill before a game starts; a name such
     * as "test" opens a separate Realm with that name.
     */
    fun store(name: String? = null): Realm =
        if (name == null) Realm.getDefaultInstance() else Realm.getInstance(RealmConfiguration.Builder().name(name).build())

    fun fill(realm: Realm, vararg questions: String) {
        realm.beginTransaction()
        // deleteAll clears every object in that Realm, not just questions, so each fill starts
        // from exactly the given list; with no questions the array is [] and the store ends empty.
        realm.deleteAll()
        // The strings are joined into one JSON array, so two questions give "[{...},{...}]", and
        // Realm creates one Question per element.
        realm.createAllFromJson(Question::class.java, "[${questions.joinToString(",")}]".byteInputStream())
        realm.commitTransaction()
    }

    /**
     * Lists the question text of every Question left in the store, which shows which questions a
     * game has already drawn.
     */
    fun texts(realm: Realm) = realm.where(Question::class.java).findAll().map { it.question }

    /**
     * Reads one player's ranking node once; the result is null when the node holds no data,
     * otherwise its children as a map with keys such as score and question.
     */
    fun ranking(id: String): Map<*, *>? {
        var value: Any? = null
        var done = false
        // The listener stores the snapshot value and sets done, the condition idleUntil is given;
        // onCancelled leaves done unset.
        FirebaseDatabase.getInstance().getReference("triviaton/users/$id").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(s: DataSnapshot) { value = s.value; done = true }
            override fun onCancelled(e: DatabaseError) {}
        })
        idleUntil { done }
        return value as Map<*, *>?
    }

    fun gameOver(game: Game): GameOverActivity {
        // The game-over screen reads the session game, so it is saved before the activity is
        // built; the wait ends once tvScore has text, meaning the result has been worked out and
        // shown.
        SessionManager.saveGame(game)
        val a = Robolectric.buildActivity(GameOverActivity::class.java).setup().get()
        idleUntil { a.findViewById<TextView>(R.id.tvScore).text.isNotEmpty() }
        return a
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
}

@RunWith(RobolectricTestRunner::class)
class GameFlowTest {

    private fun play(lives: Int, vararg questions: String) = playing(lives, *questions).get()

    /**
     * Order matters: the store is filled before the new-game use case runs, and the session game
     * is replaced only after success is reported, so the screen starts with the given lives at a
     * fresh Game's level.
     */
    private fun playing(lives: Int, vararg questions: String): ActivityController<GameActivity> {
        fill(store(), *questions)
        var started = false
        // The injected use case is invoked like a function with a response listener; only the
        // success callback ends the wait.
        InjectorHelper.injectNewGameUseCase()(object : NewGameUseCase.NewGameUseCaseResponse {
            override fun onNewGameSuccess(game: Game) { started = true }
            override fun onNewGameFailed() {}
        })
        idleUntil { started }
        SessionManager.saveGame(Game().apply { this.lives = lives })
        val c = Robolectric.buildActivity(GameActivity::class.java).setup()
        // tvCountry holds the question text, so finding it means the first question page is
        // showing.
        idleUntil { c.get().findViewById<View>(R.id.tvCountry) != null }
        return c
    }

    private fun buttons(a: Activity) =
        listOf(R.id.answerBtn1, R.id.answerBtn2, R.id.answerBtn3, R.id.answerBtn4).map { a.findViewById<AnswerButton>(it) }

    /**
     * Reads the solid colour of the button's GradientDrawable background; the answer buttons use
     * this colour to mark the pick, a miss and the right answer.
     */
    private fun AnswerButton.colour() = (background as GradientDrawable).color!!.defaultColor

    private fun shown(a: GameActivity) = a.supportFragmentManager.findFragmentById(R.id.flContainer)

    private fun tap(a: GameActivity, answer: String) {
        val button = buttons(a).first { it.text.toString() == answer }
        button.performClick()
        // Waits for the yellow_400 pick colour, which marks the chosen answer before the red or
        // green verdict colours that the tests read after a further 2.5 s.
        idleUntil { button.colour() == ContextCompat.getColor(a, R.color.yellow_400) }
    }

    /**
     * One life and a miss on the only question; advancing 4 s covers the 2.5 s and 1.5 s steps
     * that the other tests take after a tap, and here it ends with the extra-life dialog showing.
     */
    private fun tapWrongToExtraLifeDialog(): GameActivity {
        val a = play(1, question("easy", "Q1"))
        tap(a, "B")
        advance(4000)
        return a
    }

    @Test
    fun loadingCountsDownFromANewOrTheSavedGameThenOpensTheGame() {
        // A new game copies all three questions into the test store in their stored order, and the
        // loader shows question 1.
        fill(store(), question("easy", "Q1"), question("medium", "Q2"), question("hard", "Q3"))
        val a = Robolectric.buildActivity(GameLoadingActivity::class.java, GameLoadingActivity.intent(true, RuntimeEnvironment.getApplication())).setup().get()
        idleUntil { a.text(R.id.tvQuestionNumber) == "1" }
        assertEquals(listOf("Q1", "Q2", "Q3"), texts(store("test")))
        // CircleView's private title field is read by reflection to see the countdown number, now
        // and after each further second: 3, 2, 1, then 0, after which the loader has started the
        // game screen and is finishing.
        val title = CircleView::class.java.getDeclaredField("title").apply { isAccessible = true }
        val circle = a.findViewById<CircleView>(R.id.tv_time)
        val seen = (0..3).map { if (it > 0) advance(1000); title.get(circle) }
        assertEquals(listOf("3", "2", "1", "0"), seen)
        assertEquals(GameActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)

        // A second loader is recreated one second into its countdown; nextStartedActivity removes
        // each intent it returns, so one intent followed by null shows the game screen was started
        // just once.
        val turned = Robolectric.buildActivity(GameLoadingActivity::class.java, GameLoadingActivity.intent(true, a)).setup()
        advance(1000)
        turned.recreate()
        advance(4000)
        assertNotNull(shadowOf(a).nextStartedActivity)
        assertNull(shadowOf(a).nextStartedActivity)

        // Continuing (false) starts from the saved session game, so the loader shows its level 7
        // instead of 1.
        SessionManager.saveGame(Game().apply { level = 7 })
        val saved = Robolectric.buildActivity(GameLoadingActivity::class.java, GameLoadingActivity.intent(false, a)).setup().get()
        idleUntil { saved.text(R.id.tvQuestionNumber) == "7" }
    }

    @Test
    fun aWrongTapOnAMultipleQuestionCostsALifeAndMarksTheAnswers() {
        // Q1 is easy and is asked first at level 1; asking it removed it from the test store,
        // leaving only Q2.
        val a = play(3, question("easy", "Q1"), question("hard", "Q2"))
        assertEquals("Q1", a.text(R.id.tvCountry))
        assertEquals(listOf("Q2"), texts(store("test")))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.constrain_multiple).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.constrain_boolean).visibility)
        val buttons = buttons(a)
        // Compared as a set, so the check holds whatever order the four answers are placed in.
        assertEquals(setOf("A", "B", "C", "D"), buttons.map { it.text.toString() }.toSet())
        assertEquals("00:15", a.text(R.id.timeTextView))
        advance(2500)
        assertEquals("00:14", a.text(R.id.timeTextView))

        // A miss with lives to spare costs one life and still advances the level: 3 lives at level
        // 1 become 2 lives at level 2, with B turned red and the right answer A green.
        tap(a, "B")
        advance(2500)
        assertEquals(listOf(2, 2), SessionManager.getGame()!!.run { listOf(lives, level) })
        val colour = { id: Int -> ContextCompat.getColor(a, id) }
        assertEquals(colour(R.color.red_400), buttons.first { it.text.toString() == "B" }.colour())
        assertEquals(colour(R.color.green_400), buttons.first { it.text.toString() == "A" }.colour())
        assertEquals("2", a.text(R.id.tvLives))
    }

    @Test
    fun afterATimeoutContinueAsksAnotherQuestionAndBackLeavesWithTheGameSaved() {
        // Two true/false fixtures, so the boolean layout shows instead of the four buttons.
        val a = play(3, question("easy", "Q1", false), question("easy", "Q2", false))
        val first = a.text(R.id.tvCountry)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.constrain_boolean).visibility)
        // Letting the 15 s timer run out counts as a miss: a life is lost, and after the 1.5 s
        // step the next-question page shows level 2.
        advance(16500)
        idleUntil { a.text(R.id.tvLives) == "2" }
        advance(1500)
        idleUntil { shown(a) is NextQuestionFragment }
        assertEquals("2", a.text(R.id.levelTextView))

        a.findViewById<View>(R.id.btnContinue).performClick()
        idleUntil { shown(a) !is NextQuestionFragment && a.findViewById<View>(R.id.tvCountry) != null }
        // The timed-out question was removed from the store, so Continue shows the other one.
        assertNotEquals(first, a.text(R.id.tvCountry))
        // True is right for every boolean fixture; the result image first holds a ColorDrawable
        // and after 2.8 s shows the correct symbol.
        a.findViewById<View>(R.id.trueBtn).performClick()
        val result = a.findViewById<ImageView>(R.id.booleanResultIv)
        idleUntil { result.drawable is ColorDrawable }
        advance(2800)
        assertEquals(R.drawable.correct_symbol, shadowOf(result.drawable).createdFromResId)
        advance(1500)
        idleUntil { shown(a) is NextQuestionFragment }
        assertEquals("3", a.text(R.id.levelTextView))

        // Back leaves the game and keeps it saved at level 3 with the 2 lives left after the
        // timeout.
        a.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(a.isFinishing)
        assertEquals(listOf(3, 2), SessionManager.getGame()!!.run { listOf(level, lives) })
    }

    @Test
    fun atNoLivesTheRewardedAdGivesALifeOrTheGameEnds() {
        val a = tapWrongToExtraLifeDialog()
        // Accepting the offer gives back a life, 0 becoming 1, and moves on to the next-question
        // page instead of ending the game.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { shown(a) is NextQuestionFragment && SessionManager.getGame()!!.lives == 1 }
        a.rewardVideo.show()
        assertTrue(a.rewardVideo.isLoaded)

        // Declining the offer ends the game: the screen finishes and opens game over.
        val b = tapWrongToExtraLifeDialog()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { b.isFinishing }
        assertEquals(GameOverActivity::class.java.name, shadowOf(b).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRecreatedGameGoesOnToTheNextQuestionAndTheExtraLifeDialog() {
        // Started with two lives, the first miss leaves one; the next-question page must survive
        // recreation, and a second miss at one life must still bring up the extra-life dialog.
        val c = playing(2, question("easy", "Q1"), question("easy", "Q2"))
        tap(c.get(), "B")
        advance(4000)
        idleUntil { shown(c.get()) is NextQuestionFragment }
        val a = c.recreate().get()
        idleUntil { shown(a) is NextQuestionFragment }
        a.findViewById<View>(R.id.btnContinue).performClick()
        idleUntil { shown(a) !is NextQuestionFragment && a.findViewById<View>(R.id.tvCountry) != null }
        tap(a, "B")
        advance(4000)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun aRightPickWithAnHtmlEntityCountsAndWithNoQuestionLeftTheGameEnds() {
        // The right answer is stored with an HTML entity and shown decoded, so the tap uses the
        // decoded text and still counts as correct: lives stay 3 and the level goes to 2.
        val a = play(3, """{"type":"multiple","difficulty":"easy","question":"Q1","correct_answer":"Tom &amp; Jerry","incorrect_answers":["B","C","D"]}""",
            question("hard", "Q2"))
        tap(a, "Tom & Jerry")
        advance(2500)
        assertEquals(listOf(3, 2), SessionManager.getGame()!!.run { listOf(lives, level) })
        assertEquals(ContextCompat.getColor(a, R.color.green_400), buttons(a).first { it.text.toString() == "Tom & Jerry" }.colour())
        // Only the hard Q2 is left, which level 2 does not draw, so Continue finds no question and
        // ends the game.
        advance(1500)
        idleUntil { shown(a) is NextQuestionFragment }
        a.findViewById<View>(R.id.btnContinue).performClick()
        idleUntil { a.isFinishing }
        assertEquals(GameOverActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun gameOverShowsTheResultStoresTheBestScoreAndOffersPlayAgain() {
        val id = PreferenceHelper.getString("id_database", "")
        PreferenceHelper.putLong("pref_score", 100L)
        // Level 14 gives a bonus of 2, so the score is (100 + 14) × 2 = 228. That beats the stored
        // best of 100, so it replaces the best and goes to the ranking along with the reached
        // question, and the session game is cleared.
        val ended = Game().apply { level = 14; lives = 0; totalTime = 100 }
        val a = gameOver(ended)
        assertEquals(listOf("100", "14", "2", "228"),
            listOf(R.id.tvTimeAccumulated, R.id.tvReachedQuestion, R.id.tvBonus, R.id.tvScore).map { a.text(it) })
        assertNull(SessionManager.getGame())
        assertEquals(228L, PreferenceHelper.getLong("pref_score", 0L))
        assertEquals(listOf(228L, 14L), ranking(id)!!.let { listOf(it["score"], it["question"]) })
        a.findViewById<View>(R.id.btnContinue).performClick()
        assertTrue(a.isFinishing)

        // Play again opens the loader with the new-game flag set.
        val b = gameOver(ended)
        b.findViewById<View>(R.id.btnPlayAgain).performClick()
        val next = shadowOf(b).nextStartedActivity
        assertEquals(GameLoadingActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("KEY_NEW_GAME", false))
    }
}
