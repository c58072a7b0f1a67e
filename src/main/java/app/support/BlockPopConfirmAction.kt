/*
 * Acts as the "yes" action of the block pop-up on media detail. It logs a click event, then blocks
 * the media in the given scope, so the work is cancelled along with that scope.
 */
package app.support

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.launch

class BlockPopConfirmAction(
    private val lifecycleOwner: LifecycleCoroutineScope,
    private val mediaId: Int
) : () -> Unit {

    private val source = "MediaDetail"

    override fun invoke() {
        Analytics.analyticsInstance.logEvent("BlockPop_Yes_Click", "From", source)
        lifecycleOwner.launch {
            blockMediaChange(mediaId)
        }
    }
}
