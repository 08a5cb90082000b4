/*
 * Each MVP screen implements this to receive its presenter and to handle failed requests.
 */
package com.base.mvp

interface BaseView {

    fun setPresenter(presenter: BasePresenter<*>)

    fun onError(it: Throwable)

}
