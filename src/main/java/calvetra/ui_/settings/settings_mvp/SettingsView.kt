package calvetra.ui_.settings.settings_mvp

import com.base.mvp.BaseView

interface SettingsView : BaseView {

    /**
     * list is the parsed reply; reqCode is the code the caller passed to the presenter.
     */
    fun onResponse(list: Any, reqCode: Int)

    fun showProgress()

    fun hideProgress()

    fun noResult()

}
