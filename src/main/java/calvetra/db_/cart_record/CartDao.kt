/*
 * Room queries over the Cart table. Product lines are inserted, read, updated and removed by the
 * cart_id column, by product_ID, or by the whole row.
 */
package calvetra.db_.cart_record

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

/**
 * Data Access Object for the Cart table.
 */
@Dao
interface CartDao
{
    @Insert
    fun insertAll(vararg cart: Cart)

    @Query("SELECT * FROM Cart")
    fun getAll(): List<Cart>

    @Delete
    fun deleteCartItem(cart: Cart)

    @Delete
    fun delete(cart: Cart)

    @Query("DELETE FROM Cart")
    fun delete()

    @Query("DELETE FROM Cart WHERE cart_id = :cartId")
    fun deleteCartById(cartId: Int)

    // Removes every row that has this product id, so duplicate lines for one product go together.
    @Query("DELETE FROM Cart WHERE product_ID = :productId")
    fun deleteProductById(productId: String)

    // Sets the same quantity and total on every row with the product id; the total is stored as
    // text.
    @Query("UPDATE Cart SET product_quantity=:productQuantityt, total_item_price=:totalPrice  WHERE product_ID = :productId")
    fun updateCart(productQuantityt: Int, totalPrice: String, productId : String)

    @Query("UPDATE Cart SET special_instruction=:specialInstruction  WHERE cart_id = :cartID")
    fun updateSpecialInstruction(specialInstruction: String, cartID : Int)

    // Counts rows, not units, so one line with quantity 3 counts as 1.
    @Query("SELECT COUNT(cart_id) FROM Cart")
    fun countCartLines():Int
}
