package calvetra.ui_.auth.auth_mvp

import com.base.mvp.BaseView

interface AuthView : BaseView {

    /**
     * list is the parsed reply; reqCode is the code the caller passed to the presenter.
     */
    fun onResponse(list: Any, reqCode: Int)

    fun showProgress()

    fun hideProgress()

    fun noResult()

}
