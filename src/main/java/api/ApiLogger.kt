package api

/**
 * The log tag of the JSON request client.
 */
class ApiLogger {
    val tag: String = "ApiClient"
}
