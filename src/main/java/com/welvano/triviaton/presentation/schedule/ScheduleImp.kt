/*
 * Maps the domain's BaseScheduler onto RxJava: computation and io use the shared Schedulers pools,
 * and ui uses the Android main thread.
 */
package com.welvano.triviaton.presentation.schedule

import com.welvano.triviaton.domain.boundary.BaseScheduler
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ScheduleImp: BaseScheduler {
    override fun computation(): Scheduler = Schedulers.computation()
    override fun ui(): Scheduler = AndroidSchedulers.mainThread()
    override fun io(): Scheduler = Schedulers.io()
}
