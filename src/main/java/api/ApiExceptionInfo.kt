package api

/**
 * The errors a request can end in, each with the text shown for it and its HTTP code.
 */
enum class ApiExceptionInfo(var message: String?, val code: Int) {
    NETWORK_ERROR("Network error", 0),
    UNKNOWN_ERROR("Unknown error", 0),
    NOT_FOUND("Not found", 404),
    BAD_REQUEST("Bad request", 400);

    val title: String? get() = message
}
