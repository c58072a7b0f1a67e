package localnews.api

import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import com.telrenia.android.localnews.network.req.InitType
import coroutinehttp.RequestFlowHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Shared request helper for NewsApi, exposed to Java as a static field.
 * The server address is the system property "localnews.baseUrl"; it must be set before the first
 * request. The token of the stored AuthModel ("key_auth_model") goes with each request; with none
 * stored, a guest session is made first through /api/enter/init and stored.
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

    private fun storedToken(): String? = try {
        val json = MMKV.defaultMMKV().decodeString("key_auth_model")
        if (json.isNullOrEmpty()) null else JsonParser.parseString(json).asJsonObject.get("token")?.asString
    } catch (e: Exception) {
        null
    }

    @Synchronized
    private fun guestToken(): String? = storedToken()
        ?: api.initAuthCall(InitType()).execute().body()?.data?.also { UserCenter.saveAuthModel(it) }?.token

    private fun addToken(chain: Interceptor.Chain): Response {
        val token = storedToken() ?: if (chain.request().url.encodedPath == "/api/enter/init") null else guestToken()
        val request = if (token.isNullOrEmpty()) chain.request() else chain.request().newBuilder().header("token", token).build()
        return chain.proceed(request)
    }
}
