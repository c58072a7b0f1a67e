package app.notice2

/**
 * Extension function for PushNewsFragment to scroll to the position.
 *
 * This function schedules the scroll action on the UI thread.
 *
 * @param position The target position to scroll to.
 */
fun PushNewsFragment.scrollToPositionPost(position: Int) = runCatching {
    // Nothing is posted when binding or root is null; failures are printed, not rethrown.
    binding?.root?.post(ScrollToPositionTask(this, position))
}.onFailure { it.printStackTrace() }
