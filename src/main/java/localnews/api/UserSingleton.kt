package localnews.api

import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import coroutinehttp.RequestFlowHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Shared request helper for NewsApi, exposed to Java as a static field.
 * The server address is the system property "localnews.baseUrl"; it must be set before the first
 * request. The token of the stored AuthModel ("key_auth_model") goes with each request.
 */
object UserSingleton : RequestFlowHelper<NewsApi>() {
    @JvmField
    var apiService: NewsApi? = null

    override val errorHandler = NetworkErrorHandler()

    override val api: NewsApi
        @Synchronized get() = apiService ?: createService(
            NewsApi::class.java,
            checkNotNull(System.getProperty("localnews.baseUrl")) { "localnews.baseUrl is not set" },
            ::addToken
        ).also { apiService = it }

    private fun addToken(chain: Interceptor.Chain): Response {
        val token = try {
            val json = MMKV.defaultMMKV().decodeString("key_auth_model")
            if (json.isNullOrEmpty()) null else JsonParser.parseString(json).asJsonObject.get("token")?.asString
        } catch (e: Exception) {
            null
        }
        val request = if (token.isNullOrEmpty()) chain.request() else chain.request().newBuilder().header("token", token).build()
        return chain.proceed(request)
    }
}
