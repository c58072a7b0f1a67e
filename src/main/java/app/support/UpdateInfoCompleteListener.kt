package app.support

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.telrenia.android.localnews.network.rsp.VersionResp
import kotlin.jvm.internal.Ref

/** When the Play update lookup ends without a result, the app's own update dialog is used instead. */
class UpdateInfoCompleteListener(
    private val owner: CheckUpdateAppHelper,
    private val handled: Ref.BooleanRef,
    private val versionResp: VersionResp,
    private val ignoreVersions: List<String>
) : OnCompleteListener<AppUpdateInfo> {
    override fun onComplete(task: Task<AppUpdateInfo>) {
        if (task.isSuccessful || handled.element || owner.activity.isDestroyed) return
        handled.element = true
        owner.handleVersion(versionResp, ignoreVersions)
    }
}
