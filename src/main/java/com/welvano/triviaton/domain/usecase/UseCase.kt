package com.welvano.triviaton.domain.usecase

import com.welvano.triviaton.domain.boundary.BaseScheduler

/**
 * Base of every use case; each one runs its repository call on the schedulers it is built with.
 */
abstract class UseCase(baseScheduler: BaseScheduler)
