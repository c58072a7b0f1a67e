package app.support

import androidx.lifecycle.lifecycleScope
import appupdate.UpdateManager
import appupdate.UpdateResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ResultObserver(
    private val owner: CheckUpdateAppHelper,
    private val handledFlag: Ref.BooleanRef,
    private val target: UpdateManager,
    private val requestCode: Int
) : (UpdateResult) -> Unit {

    /**
     * Results after the activity is destroyed are dropped without setting handledFlag. Otherwise
     * the flag records that a result arrived.
     */
    override fun invoke(p1: UpdateResult) {
        if (owner.activity.isDestroyed) return
        handledFlag.element = true

        when (p1.status) {
            // Status 2 starts the delayed update flow on IO, 3 shows the install dialog, and any
            // other status finishes.
            2 -> {
                owner.activity.lifecycleScope.launch(Dispatchers.IO) {
                    UpdateFlowDelayJob(target, p1, owner, requestCode)
                }
            }

            3 -> {
                owner.showInstallDialog()
            }

            1 -> {
                owner.notifyFinished()

            }

            else -> {
                owner.notifyFinished()
            }
        }
    }
}
