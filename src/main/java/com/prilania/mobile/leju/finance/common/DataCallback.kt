/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package com.prilania.mobile.leju.finance.common

interface DataCallback<T> {
    fun accept(t: T)
}
