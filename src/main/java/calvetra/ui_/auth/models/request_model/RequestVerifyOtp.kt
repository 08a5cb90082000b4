/*
 * Holds a country code, a contact and a one-time code, all required and mutable.
 */
package calvetra.ui_.auth.models.request_model

class RequestVerifyOtp(var country_code: String, var contact: String, var otp: String)
