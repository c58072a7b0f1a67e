/*
 * Tells the fragment's adapter that its whole data set changed.
 */
package app.mycontent.viewmodel

suspend fun UserReactionAndPostFragment.notifyAdapterSuspend() {
    adapter.notifyDataSetChanged()
}
