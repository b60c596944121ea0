/*
 * Provides the remote score repository for the domain layer; both operations deliver lists of
 * users as single-value streams.
 */
package com.welvano.triviaton.data.remote

import com.welvano.triviaton.domain.boundary.TriviatonRemoteRepository
import com.welvano.triviaton.domain.entity.User
import io.reactivex.Single

class TriviatonRemoteRepositoryImp : TriviatonRemoteRepository {

    override fun getScores(): Single<List<User>> {
        TODO("not implemented")
    }

    override fun saveScore(): Single<List<User>> {
        TODO("not implemented")
    }
}
