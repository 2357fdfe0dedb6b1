package standings

/**
 * What a feature asks the access-token provider for: `request` runs without a token (the message
 * says why), `requestWithToken` with the signed-in user's access token.
 */
interface PredictionListener {
    fun request(message: String)

    fun requestWithToken(token: String)
}
