/*
 * Categories of failure that domain code reports instead of raw exceptions.
 */
package com.welvano.triviaton.domain

enum class Error {
    CreateGameError,
    NotFoundError,
    RepositoryInvalidLanguageError,
    NetworkConnectionError,
    UnexpectedError,
    InternalServerError
}
