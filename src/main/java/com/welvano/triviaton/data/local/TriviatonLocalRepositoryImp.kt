/*
 * Implements the local game store with two Realm files. The default questions realm is only read,
 * while a scratch realm named "test" holds the questions not yet asked in the current game.
 * newGame refills the scratch realm from the default one, getQuestion draws a random question from
 * it and deletes it, and endGame empties it. The Game itself is persisted through SessionManager
 * after these changes. Calls therefore need the order newGame, then getQuestion any number of
 * times, then endGame.
 */
package com.welvano.triviaton.data.local

import com.welvano.triviaton.domain.boundary.TriviatonLocalRepository
import com.welvano.triviaton.domain.entity.Game
import com.welvano.triviaton.domain.entity.Optional
import com.welvano.triviaton.domain.entity.Question
import com.welvano.triviaton.domain.entity.User
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.Random

class TriviatonLocalRepositoryImp : TriviatonLocalRepository {

    fun deleteQuestion() {

    }

    // Copies every question into a scratch realm; asked questions are removed from it
    override fun newGame(game: Game): Single<Game> {
        val tempRealm = Realm.getInstance(RealmConfiguration.Builder().name("test").build())
        tempRealm.beginTransaction()
        // Clearing first drops questions left over from an unfinished game before the full set is
        // copied in.
        tempRealm.deleteAll()
        val realm = Realm.getDefaultInstance()
        tempRealm.insert(realm.where(Question::class.java).findAll())
        tempRealm.commitTransaction()
        realm.close()
        tempRealm.close()
        SessionManager.saveGame(game)
        return Single.just(game)
    }

    override fun endGame(): Single<Game> {
        val tempRealm = Realm.getInstance(RealmConfiguration.Builder().name("test").build())
        tempRealm.beginTransaction()
        tempRealm.deleteAll()
        tempRealm.commitTransaction()
        tempRealm.close()
        val game = SessionManager.getGame()
        SessionManager.resetGame()
        return Single.just(game)
    }

    override fun getGame(): Single<Optional<Game>> {
        return Single.just(Optional(SessionManager.getGame()))
    }

    override fun getQuestion(game: Game, difficulty: String): Single<Game> {
        val tempRealm = Realm.getInstance(RealmConfiguration.Builder().name("test").build())
        val questionList =
            when {
                // An empty difficulty draws from every remaining question; otherwise only
                // questions whose difficulty field matches exactly are used.
                difficulty.isEmpty() -> tempRealm.where(Question::class.java).findAll()
                else -> tempRealm.where(Question::class.java).equalTo(
                    "difficulty",
                    difficulty
                ).findAll()
            }
        // Once every question of that difficulty was asked, the Single fails instead of nextInt
        // throwing here.
        if (questionList.isEmpty()) {
            tempRealm.close()
            return Single.error(NoSuchElementException("No $difficulty question left"))
        }
        val selectedQuestion =
            questionList[Random().nextInt(questionList.size)]
        // The detached copy is taken before deletion, because the managed object is invalid once
        // it is deleted and the realm is closed. For example, with 3 matching questions,
        // nextInt(3) picks an index from 0 to 2; that question is copied into the game and the
        // scratch realm keeps 2.
        val copiedQuestion = tempRealm.copyFromRealm<Question>(selectedQuestion!!)
        game.actualQuestion = copiedQuestion
        tempRealm.beginTransaction()
        selectedQuestion.deleteFromRealm()
        tempRealm.commitTransaction()
        tempRealm.close()
        SessionManager.saveGame(game)
        return Single.just(game)
    }

    override fun saveGame(game: Game): Single<Game> {
        SessionManager.saveGame(game)
        return Single.just(game)
    }

    override fun createUser(user: User): Single<User> {
        TODO("not implemented")
    }

    override fun getUser(): Single<User> {
        TODO("not implemented")
    }

    override fun updateUser(user: User): Single<User> {
        TODO("not implemented")
    }
}
