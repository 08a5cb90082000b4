/*
 * Presenter bound to a view of type V through attachView and released by detachView.
 */
package com.base.mvp

interface Presenter<V> {

    fun attachView(view: V)

    fun detachView()

}
