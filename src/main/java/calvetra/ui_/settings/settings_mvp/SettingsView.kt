package calvetra.ui_.settings.settings_mvp

import com.base.mvp.BaseView

interface SettingsView : BaseView {

    /**
     * response is the parsed reply; reqCode is the code the caller passed to the presenter.
     */
    fun onResponse(response: Any, reqCode: Int)

    fun showProgress()

    fun hideProgress()

    fun noResult()

}
