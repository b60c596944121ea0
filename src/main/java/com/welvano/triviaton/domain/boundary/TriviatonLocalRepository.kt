/*
 * Contract for on-device game and user storage. Each operation returns a Single, and getGame wraps
 * a possibly absent game in Optional.
 */
package com.welvano.triviaton.domain.boundary

import com.welvano.triviaton.domain.entity.Game
import com.welvano.triviaton.domain.entity.Optional
import com.welvano.triviaton.domain.entity.User
import io.reactivex.Single

interface TriviatonLocalRepository {
    fun getQuestion(game: Game, difficulty: String): Single<Game>
    fun newGame(game: Game): Single<Game>
    fun endGame(): Single<Game>
    fun saveGame(game: Game): Single<Game>
    fun getGame(): Single<Optional<Game>>
    fun createUser(user: User): Single<User>
    fun getUser(): Single<User>
    fun updateUser(user: User): Single<User>
}
