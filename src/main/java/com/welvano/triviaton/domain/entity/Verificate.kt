/*
 * Bundles a correctness flag, a reward-video flag, an answer string and a game.
 */
package com.welvano.triviaton.domain.entity

data class Verificate (val isCorrect: Boolean,
                       val showRewardVideo: Boolean,
                       val answer: String,
                       val game: Game)
