/*
 * Pairs an amount string with a selection flag; the constructor overwrites both defaults.
 */
package calvetra.ui_.settings.model

class AmountDataModel(isSelected:Boolean, amount:String) {
    var isSelected:Boolean=false
    var amount:String="0"
    init {
       this.isSelected=isSelected
       this.amount=amount
    }


}
