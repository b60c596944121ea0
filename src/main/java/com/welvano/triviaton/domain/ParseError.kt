/*
 * Maps a thrown error to an Error category. Retrofit HTTP failures map by status code, for example
 * 422 to RepositoryInvalidLanguageError. Unknown hosts map to NetworkConnectionError, and anything
 * else to UnexpectedError.
 */
package com.welvano.triviaton.domain

import retrofit2.HttpException
import java.net.UnknownHostException

class ParseError {

    fun parse(throwable: Throwable): Error {
        return if (throwable is HttpException) {
            when (throwable.code()) {
                404 -> Error.NotFoundError
                422 -> Error.RepositoryInvalidLanguageError
                500 -> Error.InternalServerError
                else -> Error.UnexpectedError
            }
        } else if (throwable is UnknownHostException) {
            Error.NetworkConnectionError
        } else {
            Error.UnexpectedError
        }
    }
}
