/*
 * Runnable that dispatches on tag between two jobs. Tag 0 forwards a DRM-keys-removed event:
 * params is an android.util.Pair of an Int and a MediaPeriodId, passed to the event listener of
 * the forwarding listener's outer instance. Any other tag treats target as a view-tree string and
 * params as a ViewIndexer, and sends an app-indexing request for the tree.
 */
package app.callbacks2

import android.util.Pair

import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashShield
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.codeless.internal.Constants
import com.facebook.internal.Utility
import com.google.android.exoplayer2.source.MediaSource

/**
 * Shared task whose behaviour is selected by [tag].
 */
class KeyedRunnable(
    val target: Any,
    val params: Any?,
    val tag: Int,
) : Runnable {
    override fun run() {
        when (tag) {
            0 -> {
                val vh = target as MediaSourceList.ForwardingEventListener
                val pair = params as Pair<*, *>
                vh.`this$0`.eventListener.onDrmKeysRemoved(pair.first as Int, pair.second as MediaSource.MediaPeriodId)
            }
            else -> {
                val tree = target as String
                val indexer = params as ViewIndexer
                // The whole body is skipped while the crash shield has flagged ViewIndexer, and
                // any throwable from it is handed to the shield instead of propagating.
                if (!CrashShield.isObjectCrashing(ViewIndexer::class.java)) {
                    try {
                        // The MD5 digest of the tree is compared with indexer.previousDigest, and
                        // a null digest always leads to a send.
                        val digest = Utility.md5hash(tree)
                        val accessToken = AccessToken.Companion.getCurrentAccessToken()
                        // Only send the tree when it differs from the previously sent one.
                        if (digest == null || digest != indexer.previousDigest) {
                            indexer.processRequest(
                                ViewIndexer.buildAppIndexingRequest(tree, accessToken, FacebookSdk.getApplicationId(), Constants.APP_INDEXING),
                                digest
                            )
                        }
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(th, ViewIndexer::class.java)
                    }
                }
            }
        }
    }
}
