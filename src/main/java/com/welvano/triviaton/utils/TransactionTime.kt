/*
 * Measures end minus start, e.g. 100 to 250 gives 150, or 0 until both are positive.
 */
package com.welvano.triviaton.utils

class TransactionTime(private val start: Long) {
    private var end = 0L

    internal val duration: Long get() = if (start <= 0 || end <= 0) 0 else end - start

    internal fun setEnd(end: Long) {
        this.end = end
    }
}
