/*
 * Room data-access interface over my_plan: list, count, insert with replacement, delete, plus
 * targeted delete and update by productId or cartID.
 */
package calvetra.db_.my_plan_record

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MyPlanDao
{
    @Query("Select * From my_plan")
    fun getAll(): List<MyPlan>

    @Query("Select Count(*) From my_plan")
    fun countPlans(): Int

    // REPLACE overwrites a row whose uid already exists, while uid 0 gets a fresh id.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg myPlans: MyPlan)

    @Delete(entity = MyPlan::class)
    fun delete(myPlan: MyPlan)

    @Delete(entity = MyPlan::class)
    fun deleteMyPlanItem(myPlanItem: MyPlan)

    @Query("DELETE FROM my_plan")
    fun delete()

    // Removes every row with this productId; a null argument matches no row because = NULL is
    // never true in SQL.
    @Query("delete from my_plan where productId = :productId")
    abstract fun deleteProductById(productId: String?)

    // Changes every row sharing this cartID.
    @Query("update my_plan set specialInstructionString = :specialInstruction where cartID = :cartId")
    abstract fun updateSpecialInstruction(specialInstruction: String?, cartId: Int)

    @Query("delete from my_plan where cartID = :id")
    abstract fun deleteMyPlanById(id: Int)

}
