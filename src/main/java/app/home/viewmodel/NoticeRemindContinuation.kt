/*
 * Runs showNoticeBadge on the receiving MeViewModel and does nothing else.
 */
package app.home.viewmodel

suspend fun MeViewModel.noticeRemind() {
    showNoticeBadge()
}
