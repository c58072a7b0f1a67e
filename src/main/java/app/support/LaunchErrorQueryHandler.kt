/*
 * An AsyncQueryHandler whose worker thread catches a RuntimeException from a queued operation. It
 * sends the exception back in the WorkerArgs result instead of letting it escape the worker
 * thread. On the calling thread, handleMessage spots that result, logs it with the name of this
 * package's launcher activity, and consumes the reply. All other replies fall through to the
 * normal completion callbacks.
 */
package app.support

import android.content.AsyncQueryHandler
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.telrenia.android.localnews.NewsApplication

@Suppress("deprecation")
class LaunchErrorQueryHandler(cr: ContentResolver) : AsyncQueryHandler(cr) {
    override fun createHandler(looper: Looper): Handler = LaunchErrorWorkerHandler(looper)

    override fun handleMessage(msg: Message) {
        val args = msg.obj
        if (args is WorkerArgs) {
            val e = args.result
            // Normal replies carry a cursor, URI or count in result, so only an exception stored
            // by the worker handler enters this branch.
            if (e is RuntimeException) {
                try {
                    val context = NewsApplication.getApplication()
                    val pm = context.packageManager
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.setPackage(context.packageName)
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    // A default-category match is tried first, then any match; a lookup failure
                    // leaves the name null in the log.
                    var resolveInfo: ResolveInfo? = null
                    try {
                        resolveInfo =
                            pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        if (resolveInfo == null) {
                            resolveInfo = pm.resolveActivity(intent, 0)
                        }
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                    }
                    val launchClass = resolveInfo?.activityInfo?.name
                    AppLogger.logError("Sony badge Error launch:$launchClass", e)
                    // The rethrow is caught just below, so the exception is printed and the
                    // message never reaches super or any completion callback.
                    throw e
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    return
                }
            }
        }
        super.handleMessage(msg)
    }

    protected inner class LaunchErrorWorkerHandler(looper: Looper) : WorkerHandler(looper) {
        override fun handleMessage(msg: Message) {
            try {
                super.handleMessage(msg)
            } catch (e: RuntimeException) {
                val args = msg.obj as WorkerArgs
                // Reusing msg.what keeps the caller's token, and arg1 keeps the operation type, so
                // the reply looks like a normal completion.
                val reply = args.handler.obtainMessage(msg.what)
                args.result = e
                reply.obj = args
                reply.arg1 = msg.arg1
                reply.sendToTarget()
            }
        }
    }
}
