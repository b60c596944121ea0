/*
 * Supplies RxJava schedulers for computation, I/O and UI work.
 */
package com.welvano.triviaton.domain.boundary

import io.reactivex.Scheduler

interface BaseScheduler {
    fun computation(): Scheduler
    fun io(): Scheduler
    fun ui(): Scheduler
}
