/*
 * Wraps a value that may be null; get throws NoSuchElementException when it is empty, so callers
 * check isEmpty first.
 */
package com.welvano.triviaton.domain.entity

class Optional<M> (optional: M?){
    private val optional : M? = optional
    fun isEmpty() : Boolean{
        return optional == null
    }

    fun get() : M{
        if (optional == null) throw NoSuchElementException("No value present")
        return optional
    }
}
