/*
 * View callbacks where reqCode tells which request a response or progress change concerns.
 */
package calvetra.ui_.home.home_mvp

import com.base.mvp.BaseView

interface HomeView : BaseView {
    fun onResponse(result: Any, reqCode: Int)
    fun showProgress(reqCode: Int)
    fun hideProgress(reqCode: Int)
    fun noResult()
}
