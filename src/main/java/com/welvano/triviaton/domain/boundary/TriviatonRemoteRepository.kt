/*
 * Contract for fetching and saving remotely held scores, both as Singles.
 */
package com.welvano.triviaton.domain.boundary

import com.welvano.triviaton.domain.entity.User
import io.reactivex.Single

interface TriviatonRemoteRepository {
    fun saveScore(): Single<List<User>>
    fun getScores(): Single<List<User>>
}
