/*
 * Persists the active game and the user as Gson JSON strings in preferences under fixed keys, so
 * they survive process restarts. The local repository saves the game after each change and reads
 * it back when resuming or ending a game.
 */
package com.welvano.triviaton.data.local

import com.google.gson.Gson
import com.welvano.triviaton.domain.entity.Game
import com.welvano.triviaton.domain.entity.User
import com.welvano.triviaton.utils.PreferenceHelper

class SessionManager {

    companion object {
        /**
         * Returns null when no game is stored, since Gson yields null for a null JSON string.
         */
        fun getGame(): Game? {
            val gameJson = PreferenceHelper.getString(
                "key_active_game",
                null
            )
            return Gson().fromJson(gameJson, Game::class.java)
        }

        fun saveGame(game: Game) {
            PreferenceHelper.putString("key_active_game", Gson().toJson(game))
        }

        /**
         * Removes the key entirely, so a later getGame returns null.
         */
        fun resetGame() {
            PreferenceHelper.deletePreference("key_active_game")
        }

        fun resetUser() {
            PreferenceHelper.putString(
                "key_user_data",
                null
            )
        }

        fun saveUser(user: User) {
            PreferenceHelper.putString(
                "key_user_data",
                Gson().toJson(user)
            )
        }

        fun getUser() {
            val userJson = PreferenceHelper.getString(
                "key_user_data",
                null
            )
            Gson().fromJson(userJson, User::class.java)
        }

        fun createUser(valor: Long) {

        }
    }
}
