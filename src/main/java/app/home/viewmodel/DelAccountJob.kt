/*
 * Calls the logout endpoint through UserSingleton. On success it hands off to LogoutJob with
 * specialLoading. On error it only clears specialLoading, so the spinner stops without logging out
 * locally.
 */
package app.home.viewmodel

import java.util.concurrent.CancellationException
import localnews.api.UserSingleton
import request.ExceptionFilter
import request.RetryPolicy

class DelAccountJob(private val meViewModel: MeViewModel) {
    suspend fun run() {
        val request = UserSingleton.requestFlow(block = BlogFlowRequest)
        UserSingleton.collectFlow(
            request,
            policy = RetryPolicy(true, object : ExceptionFilter {
                // Marks only CancellationException as ignorable for the retry policy, so a
                // cancelled coroutine is not handled like a failed request; every other error is
                // left to the policy.
                override fun shouldIgnore(e: Throwable): Boolean {
                    return e is CancellationException
                }
            }),
            onError = { meViewModel.specialLoading.postValue(false) },
            onSuccess = { MeViewModel.updateLoadingState(meViewModel, true) })
    }
}
