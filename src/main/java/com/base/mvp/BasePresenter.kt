/*
 * Presenter base that holds its view only through a weak reference, so the presenter does not keep
 * a finished screen alive. attachView stores the view and hands it this presenter. detachView
 * drops the reference and clears the shared subscriptions.
 */
package com.base.mvp

import com.base.util.SchedulerProvider

import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference

open class BasePresenter<V : BaseView>(
    var disposable: CompositeDisposable,
    var scheduler: SchedulerProvider
) :
    Presenter<V> {

    private var weakReference: WeakReference<V?>? = null

    override fun attachView(view: V) {
        // While a live view is held, a second view is ignored until detachView runs or the first
        // view is collected.
        if (!isViewAttached()) {
            weakReference = WeakReference(view)
            view.let {
                view.setPresenter(this)
            }
        }
    }

    override fun detachView() {
        weakReference?.clear()
        weakReference = null
        disposable.clear()
    }

    fun getView(): V? = weakReference?.get()

    /** Property form of getView(); renamed on the JVM so it does not clash with it. */
    val view: V? @JvmName("view") get() = getView()


    private fun isViewAttached(): Boolean = weakReference?.get() !== null
}
