package token

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.tencent.mmkv.MMKV
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The device's FCM token, kept under "FCM_TOKEN". Callers that find it empty while a fetch is
 * running queue a callback; each is run once when the fetch ends.
 */
object TokenStore {
    fun interface Callback {
        fun onTokenReady()
    }

    private const val KEY_TOKEN = "FCM_TOKEN"

    @Volatile
    var token: String = ""
    val isFetching = AtomicBoolean(false)
    val pendingCallbacks = ArrayList<Callback>()

    fun init(context: Context) {
        if (token.isNotEmpty()) return
        token = try {
            MMKV.defaultMMKV().decodeString(KEY_TOKEN) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun requestToken(context: Context) {
        if (!isFetching.compareAndSet(false, true)) return
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) token = task.result ?: token
                finishFetch()
            }
        } catch (e: Exception) {
            finishFetch()
        }
    }

    private fun finishFetch() {
        isFetching.set(false)
        val callbacks = synchronized(pendingCallbacks) {
            pendingCallbacks.toList().also { pendingCallbacks.clear() }
        }
        callbacks.forEach { it.onTokenReady() }
    }
}
