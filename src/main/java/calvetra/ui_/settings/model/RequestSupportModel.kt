/*
 * Holds concern and message strings; unlike its siblings, not a data class.
 */
package calvetra.ui_.settings.model

class RequestSupportModel(var concern: String, var message: String)
