/*
 * Room queries over CartItemsTable, the table name these queries use for the CartItems entity.
 * Edits and deletes find rows by product_ID.
 */
package calvetra.db_.cart_record

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

/**
 * Data Access Object for the CartItems table.
 */
@Dao
interface CartItemsDao
{
    @Insert
    fun insertCartItem(vararg cart: CartItems)


    @Delete
    fun deleteCartItem(cart: CartItems)


    @Query("DELETE FROM CartItemsTable WHERE product_ID = :productId")
    fun deleteById(productId: String)

    // The total here is an Int, unlike the text total in the Cart table.
    @Query("UPDATE CartItemsTable SET  quantity=:productQuantityt, total_item_price=:totalPrice  WHERE product_ID = :productId")
    fun updateCartItems(productQuantityt: Int, totalPrice: Int, productId : String)

    // COUNT of a column skips rows whose product_ID is NULL.
    @Query("SELECT COUNT(product_ID) FROM CartItemsTable")
    fun countCartCount():Int

    @Query("SELECT * FROM CartItemsTable")
    fun getAllCartItems():List<CartItems>
}
