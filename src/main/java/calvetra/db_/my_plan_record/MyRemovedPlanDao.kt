/*
 * Room DAO for the MyRemovedPlan table; its non-suspend methods run synchronously on the calling
 * thread. deleteProductById matches with LIKE, so % and _ in an id act as wildcards and ASCII case
 * is ignored.
 */
package calvetra.db_.my_plan_record

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface MyRemovedPlanDao {

    @Query("SELECT * FROM MyRemovedPlan")
    fun getAll(): List<MyRemovedPlan>

    @Insert
    fun insertAll(vararg myRemovedPlan: MyRemovedPlan)

    @Delete
    fun delete(myPlan: MyPlan)

    @Query("DELETE FROM MyRemovedPlan")
    fun delete()

    @Delete
    fun deleteMyPlanItem(myPlan: MyPlan)

    @Query("DELETE FROM MyRemovedPlan WHERE product_id LIKE :productId")
    fun deleteProductById(productId: String)

    @Query("SELECT COUNT(*) FROM MyRemovedPlan")
    fun countRemovedPlans(): Int
}
