/*
 * Single-method listener that is told about one updated value of type T.
 */
package com.prilania.mobile.leju.finance.common

interface ItemUpdateListener<T> {
    fun onUpdate(t: T)
}
