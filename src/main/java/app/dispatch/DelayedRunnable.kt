/*
 * Runs one of three actions by selector: 0 starts a CommentActionHelper's animator, 1 calls
 * execute on a RoomTransactionDb's database, and any other value passes the target to AFb1vSDK.e.
 */
package app.dispatch

import app.room.RoomTransactionDb
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFd1nSDK

/**
 * Runnable whose action is chosen by [selector].
 */
class DelayedRunnable(@JvmField val target: Any, @JvmField val selector: Int) : Runnable {

    override fun run() {
        when (selector) {
            0 -> {
                val helper = target as CommentActionHelper
                helper.animator.start()
            }
            1 -> {
                val db = target as RoomTransactionDb
                db.database.execute()
            }
            else -> AFb1vSDK.e(target as AFd1nSDK)
        }
    }
}
