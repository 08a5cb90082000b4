package calvetra.ui_.settings.model

import calvetra.app_models.other_.SocketUpdateModel

/**
 * Order update pushed over the socket; same message shape as SocketUpdateModel.
 */
data class OrderDetailSocketData(
    var message: SocketUpdateModel.Message
)
