package app.room

import android.app.Activity
import ads.AdLoader
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.optimobi.ads.optAdApi.bean.OptAdError
import com.optimobi.ads.optAdApi.bean.OptAdErrorEnum
import com.optimobi.ads.optAdApi.bean.OptStatus

// Small action selected by kind.
class ActionTask(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        // Each kind casts target to its own type, so pairing a kind with the wrong target throws
        // ClassCastException instead of running.
        // SDK branches that call library internals are left out.
        when (kind) {
            0 -> {
                val db = target as RoomTransactionDb
                db.database.onQuery("BEGIN EXCLUSIVE TRANSACTION", emptyList())
            }
            2 -> {
                // close the activity
                val activity: Activity = target as NewsCommentActivity
                activity.finish()
            }
            else -> {
                // report a failed load with the "no ad" error to the listener, if any
                val loader = target as AdLoader
                // The ad argument is null with the failed status, so only the error object
                // describes the failure.
                loader.loadListener?.onAdLoadEnd(
                    OptStatus.STATUS_FAILED,
                    null,
                    OptAdError(
                        OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.code,
                        0,
                        OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.msg
                    )
                )
            }
        }
    }
}
