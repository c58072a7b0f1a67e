/*
 * Decides whether a failure from a NewsApi call counts as a network error. Any IOException counts,
 * including timeouts and unknown hosts. A cancellation counts too when its cause is one.
 * ApiException, null and all other throwables give false.
 */
package localnews.api

import com.common.android.coroutinehttp.lib.ApiException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import coroutinehttp.ErrorHandler

class NetworkErrorHandler : ErrorHandler<NewsApi> {
    override fun onFailure(throwable: Throwable): Boolean {
        return isNetworkError(throwable)
    }

    override fun reportError(exception: Exception) {
        isNetworkError(exception)
    }

    fun isNetworkError(throwable: Throwable?): Boolean {
        if (throwable is SocketTimeoutException || throwable is UnknownHostException || throwable is IOException) {
            return true
        }
        if (throwable is ApiException) {
            return false
        }
        // Only the direct cause of the cancellation is checked, not causes further down the chain.
        if (throwable is CancellationException && (throwable.cause is SocketTimeoutException || throwable.cause is UnknownHostException || throwable.cause is IOException)) {
            return true
        }
        return false
    }
}
