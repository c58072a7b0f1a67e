/*
 * Runs rateStarClickCoroutine with the given type in the owner's lifecycle scope, so it is
 * cancelled when that lifecycle ends.
 */
package ui.dialog

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ReportLaunchRunnable(val owner: RateDialogFragment,val type: Int):Runnable {
    override fun run() {
        owner.lifecycleScope.launch { owner.rateStarClickCoroutine(type) }
    }

}
