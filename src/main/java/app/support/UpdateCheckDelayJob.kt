/*
 * Waits half a second, then passes a version response to the update helper on the main thread,
 * unless the shared check flag is already set.
 */
package app.support

import com.telrenia.android.localnews.network.rsp.VersionResp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class UpdateCheckDelayJob(
    private val checkState: Ref.BooleanRef,
    private val versionResp: VersionResp,
    private val callback: CheckUpdateAppHelper,
    private val items: MutableList<String>
) {

    suspend fun run() {
        Thread.currentThread().name
        delay(500)
        // The flag is read after the delay, so a path that sets it in the meantime stops both
        // callbacks.
        if (!checkState.element) {
            withContext(Dispatchers.Main) {
                // A new version goes to handleVersion with the items list; otherwise the helper is
                // told the check finished.
                if (versionResp.hasNewVersion()) {
                    // 有新版本
                    callback.handleVersion(versionResp, items)
                } else {
                    // 检查结束
                    callback.notifyFinished()
                }
            }
        }
    }
}
