/*
 * Runnable that stamps the fragment's last report time in seconds, lets the adapter insert an ad
 * at the position if needed, then rebinds the items on either side with the pause payload; any
 * throwable is printed, not rethrown.
 */
package ui.home.video

class NotifyItemChangedTask(
    private val fragment: BaseVideoFragment,
    private val position: Int,
) : Runnable {
    override fun run() {
        try {
            fragment.apply {
                lastReportSeconds = System.currentTimeMillis() / 1000

                adapter.insertAdIfNeeded(position)

                // Rebind the neighbouring items with the pause payload
                var p = position - 1
                if (p >= 0) {
                    adapter.notifyItemChanged(p, adapter.payloadPause)
                }
                p = position + 1
                // For position 9 with 10 video items, p is 10, past the last index 9, so no rebind
                // happens.
                if (p <= adapter.videoItems.size - 1) {
                    adapter.notifyItemChanged(p, adapter.payloadPause)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

}
