/*
 * Mutable data model holding one card's number, CVV, name, expiry and year, plus cartType and an
 * isSelected flag.
 */
package calvetra.ui_.settings.model.card

data class AddCard(
    var cardDetail: CardDetail,
    var cartType: String,
    var isSelected: Boolean
) {
    data class CardDetail(
        var CardNumber: String,
        var cardCvv: String,
        var cardName: String,
        var expire: String,
        var year: String
    )
}
