/*
 * Pairs a date string and category id with an integer index.
 */
package calvetra.ui_.home.model.request

data class RequestAdHocModel(
	var date: String,
        var category_id: String,
        var index: Int

)
