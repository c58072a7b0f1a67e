package app.home.viewmodel

import java.util.concurrent.CancellationException
import localnews.api.UserSingleton
import network.ExceptionFilter
import network.RetryPolicy

class DelAccountJob(private val meViewModel: MeViewModel) {
    suspend fun run() {
        // The request block calls newsApi.logout().
        val request = UserSingleton.requestFlow(block = BlogFlowRequest)
        UserSingleton.request(
            request,
            retryPolicy = RetryPolicy(true, filter = object : ExceptionFilter {
                override fun shouldFilter(e: Throwable): Boolean {
                    // The coroutine CancellationException is an alias of this class, so
                    // cancellation matches this filter.
                    return e is CancellationException
                }
            }),
            errorAction = { meViewModel.specialLoading.postValue(false) },
            sendAction = { MeViewModel.updateLoadingState(meViewModel, true) })
    }
}
