/*
 * Handles any notice-check error by launching showNoticeBadge on the app scope, without looking at
 * the throwable.
 */
package app.home.viewmodel

import app.support.AppDispatchers
import kotlinx.coroutines.launch

class NoticeRemindErrorHandler(
    private val viewModel: MeViewModel,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        AppDispatchers.scope.launch { viewModel.showNoticeBadge() }
    }
}
