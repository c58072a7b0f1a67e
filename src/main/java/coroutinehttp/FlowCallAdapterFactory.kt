/*
 * Lets Retrofit service methods return Flow<T>. The factory reads T from the declared return type
 * and wraps each call in a cold flow that sends the request only when collected.
 */
package coroutinehttp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.await
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets a service method return Flow<T>: each collection sends the call once and emits its body.
 */
class FlowCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapter factories for return types that are
        // not Flow.
        if (getRawType(returnType) != Flow::class.java) return null
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any?, Flow<Any?>> {
            override fun responseType(): Type = bodyType

            // Cloning gives each collection its own call, since a Retrofit Call can run only once;
            // await suspends until the reply arrives and throws HttpException on a non-2xx status.
            override fun adapt(call: Call<Any?>): Flow<Any?> = flow { emit(call.clone().await()) }
        }
    }
}
