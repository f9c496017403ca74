/*
 * Global switch choosing test or production API hosts, exposed as both a property and a getter.
 */
package environment

object AppEnvironment {
    /** Read when an API client is first built; production until it is set. */
    var testEnvironment = false

    fun isTestEnvironment(): Boolean {
        return testEnvironment
    }
}
