/*
 * Holds a game's level, lives and total time, and turns them into a score multiplied by a bonus
 * that depends on the level.
 */
package com.welvano.triviaton.domain.entity

class Game {

    var level: Int = 1
    var lives: Int = 3
    var totalTime: Long = 0
    lateinit var actualQuestion: Question

    fun calculateScore():Long{
        return (totalTime + level) * calculateBonus()
    }

    fun calculateBonus():Int {
        // Level 12 gives a bonus of 12 / 5 = 2, while levels 1 to 4 give 1.
        return if (level / 5 == 0)
            1 else level / 5
    }

    fun clone(game: Game?):Game{
        if (game == null) throw NullPointerException()

        level = game.level
        lives = game.lives
        totalTime = game.totalTime
        return this
    }
}
