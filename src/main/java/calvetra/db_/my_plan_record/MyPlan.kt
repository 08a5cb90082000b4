/*
 * Room entity for the my_plan table; each row holds one product with its chosen quantity, units,
 * pattern and price totals, mostly as nullable strings.
 */
package calvetra.db_.my_plan_record

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "my_plan")
class MyPlan {

    /**
     * With autoGenerate, a uid of 0 tells Room to assign a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var uid : Int = 0
    var cartID : Int = 0
    var dateString : String? = null
    var timeStamp : Long? = null
    var isSynced : Boolean? = false
    var isCouponApplied : Boolean? = false
    var productId : String? = null
    var productName : String? = null
    var productImage : String? = null
    var productDataString : String? = null
    var productPrice : String? = null
    var productActualPrice : String? = null
    var productCategory : String? = null
    var productUnit : String? = null
    var productSelectedQuantity : String? = null
    var productBaseQuantity : String? = null
    var productAvailableUnits : String? = null
    var productSelectedUnits : String? = null
    var productSelectedUnitsTotalPrice : String? = null
    var productSelectedPattern : String? = null
    var productSelectedPatternDays : String? = null
    var totalPricePerDay : String? = null
    var totalPricePerWeek : String? = null
    var totalPricePerMonth : String? = null
    var isActiveProduct : Boolean = false
    var specialInstructionString : String? = null
    var otherValue : String? = null
}
