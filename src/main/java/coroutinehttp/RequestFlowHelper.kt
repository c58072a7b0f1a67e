/*
 * Builds and drives a Retrofit service S whose replies carry a code, a message and data. A
 * subclass creates the service through createService and exposes it as api. request and
 * safeApiCall run one suspending call on the IO dispatcher and wrap its value or exception in an
 * ApiResult. collectFlow unwraps ApiResponse flows: it turns a failing code into ApiException,
 * sends the request again at most once when the policy and errorHandler both allow it, and routes
 * failures that are not ignored to reportError and onError.
 */
package coroutinehttp

import com.common.android.coroutinehttp.lib.ApiException
import com.common.android.coroutinehttp.lib.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.withContext
import net.ApiResult
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import request.RetryPolicy
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.CancellationException

/**
 * Sends the requests of a Retrofit service S: JSON through Gson, replies with code 0 count as
 * success, any other code fails with ApiException.
 */
abstract class RequestFlowHelper<S : Any> {
    /**
     * The service every helper call runs against; subclasses usually build it with createService.
     */
    abstract val api: S

    /**
     * Null means no retry is ever granted in collectFlow and no failure is reported.
     */
    open val errorHandler: ErrorHandler<S>? = null

    val requester: RequestFlowHelper<S>
        get() = this

    /**
     * Each call builds a new OkHttpClient with the single given interceptor, so services made here
     * share no connection pool.
     */
    protected fun createService(service: Class<S>, baseUrl: String, interceptor: Interceptor): S =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(interceptor).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(FlowCallAdapterFactory())
            .build()
            .create(service)

    /**
     * Only the upstream service call is moved to the IO dispatcher; the collector keeps its own
     * context.
     */
    fun <R> requestFlow(block: S.() -> Flow<R>): Flow<R> = api.block().flowOn(Dispatchers.IO)

    /**
     * Any Exception becomes ApiResult(null, e), so callers check the error part instead of
     * catching.
     */
    suspend fun <R> request(block: suspend S.() -> R): ApiResult<R> = withContext(Dispatchers.IO) {
        try {
            ApiResult(api.block(), null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult(null, e)
        }
    }

    /**
     * Same as request, with the service passed as an argument instead of as the receiver.
     */
    suspend fun <R> safeApiCall(block: suspend (S) -> R): ApiResult<R> = request { block(this) }

    /**
     * Hands the data of a successful reply to onSuccess and any other outcome to onError.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> collectFlow(
        flow: Flow<ApiResponse<T>>,
        policy: RetryPolicy? = null,
        onError: (Throwable) -> Unit = {},
        onSuccess: suspend (T) -> Unit = {},
    ) {
        // A reply with code 0 emits its data; a reply with code 401 throws ApiException(401, msg).
        // retryWhen then repeats the whole flow once, only when attempt is 0, policy.retry is
        // true, the filter does not ignore the error and errorHandler.onFailure returns true.
        flow.map { if (it.code == SUCCESS) it.data else throw ApiException(it.code, it.msg) }
            .retryWhen { e, attempt ->
                attempt < 1 && policy?.retry == true && !policy.filter.shouldIgnore(e) && errorHandler?.onFailure(e) == true
            }
            .catch { e ->
                if (policy?.filter?.shouldIgnore(e) != true) {
                    // Only Exceptions are reported; an Error such as OutOfMemoryError skips
                    // reportError but still reaches onError.
                    if (e is Exception) errorHandler?.reportError(e)
                    // A failure the policy filter ignores reaches neither reportError nor onError,
                    // and the flow ends without calling onSuccess.
                    onError(e)
                }
            }
            .collect { onSuccess(it as T) }
    }

    companion object {
        /**
         * Reply code that collectFlow treats as success.
         */
        const val SUCCESS = 0
    }
}
