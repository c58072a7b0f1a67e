/*
 * Hand-written continuation for NewsViewModel.loadLocalTopNews. On resume it stores the result,
 * flags label and calls the function again with itself. The suppression allows access to the
 * internal ContinuationImpl, Ref and Result.value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class LocalTopNewsSyncContinuation(val viewModel: NewsViewModel, continuation: Continuation<Any?>) : ContinuationImpl(continuation) {
    
    lateinit var resultRef: Ref.ObjectRef<Any?>
    var result: Any? = null
    var label = 0

    // Resumes getLocalTopNewsSync with the delivered result
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit marks the call as a resumption, following Kotlin's suspend state-machine
        // convention.
        label = label or Integer.MIN_VALUE
        return NewsViewModel.loadLocalTopNews(viewModel, this)
    }
}
