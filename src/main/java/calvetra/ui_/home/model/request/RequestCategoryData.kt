/*
 * Wraps one category id; as a plain class, not a data class, it compares by identity.
 */
package calvetra.ui_.home.model.request

class RequestCategoryData(
	var category_id: String

)
