/*
 * Named integer result codes, each carrying its number in nCodes.
 */
package calvetra.net_

enum class NetworkCodes(val nCodes: Int) {
    SUCCEES(1), SUCCEES_REGISTER_USER_NOW(2), FAIL(0), NETWORK_ERROR(502), SESSION(401)
}
