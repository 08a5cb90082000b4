package calvetra.app_util.callback_iface

/**
 * Outcome of a network request made outside a presenter.
 */
interface OnResponseHandler {
    fun onSuccess(obj: Any)

    fun onFaliur(obj: Any)
}
