package app.support

import com.google.android.gms.tasks.OnFailureListener
import com.telrenia.android.localnews.network.rsp.VersionResp
import kotlin.jvm.internal.Ref

/** A failed Play update lookup falls back to the app's own update dialog, once per lookup. */
class UpdateInfoFailureListener(
    private val owner: CheckUpdateAppHelper,
    private val handled: Ref.BooleanRef,
    private val versionResp: VersionResp,
    private val ignoreVersions: List<String>
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        if (handled.element || owner.activity.isDestroyed) return
        handled.element = true
        owner.handleVersion(versionResp, ignoreVersions)
    }
}
