package app.token

/** The outcome of asking for the device's FCM token, handed to a TokenCallback. */
class TokenRequest {
    fun interface TokenCallback {
        fun onResult(param: TokenResult)
    }

    data class TokenResult(val token: String?)
}
