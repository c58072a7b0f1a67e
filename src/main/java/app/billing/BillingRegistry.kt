package app.billing

import android.os.Handler
import android.os.Looper

object BillingRegistry {
    /**
     * A set, so adding a token that is already pending keeps one entry.
     */
    val pendingTokens = HashSet<String>()

    // Handler bound to the main looper.
    val mainHandler = Handler(Looper.getMainLooper())
}
