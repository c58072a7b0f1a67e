/*
 * Private suspend helper that calls collectFollow with null and three zeros.
 */
package app.home.viewmodel

private suspend fun FollowViewModel.followCollectResume() {
    collectFollow(null, 0, 0, 0)
}
