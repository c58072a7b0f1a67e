/*
 * Sends the share text as a plain-text intent and fills both EXTRA_TEXT and the sms_body extra
 * with it. The intent is pinned to the first matching activity whose class name contains one of a
 * fixed list of messaging package names; otherwise it stays implicit. A launch is always
 * attempted, and the install message appears only if building or starting the intent throws.
 */
package share2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import runtime.LambdaBase

class ShareSmsLambda(val activity: ShareAppActivity, val news: News) : (String) -> Unit, LambdaBase(1) {
    override operator fun invoke(shareUrl: String) {
        var shared = true
        try {
            val context: Context = activity
            val newsTitle = news.title
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val finalText = context.getString(R.string.App_Share_ShareText, context.getString(R.string.App_Name_Real), newsTitle) + "\n" + shareUrl
            shareIntent.putExtra(Intent.EXTRA_TEXT, finalText)
            shareIntent.putExtra("sms_body", finalText)

            val packageNames = arrayOf(
                "com.samsung.android.messaging",
                "com.android.mms",
                "com.google.android.apps.messaging",
                "com.oneplus.mms",
                "com.samsung.android.withtalk"
            )

            // Prefer the first known messaging app among the matching activities
            val manager = context.packageManager
            // Matches against the activity class name, not its package name, so a list entry hits
            // only when that class name contains it.
            manager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
                .find { info -> packageNames.any { info.activityInfo.name.contains(it) } }
                ?.activityInfo?.let { componentName ->
                    shareIntent.setClassName(componentName.packageName, componentName.name)
                }
            // With no match the intent stays implicit and the system resolves it; a failure to
            // launch lands in the catch and clears shared.
            context.startActivity(shareIntent)
        } catch (e: Throwable) {
            e.printStackTrace()
            shared = false
        }
        if (!shared) {
            showMessageResource(R.string.App_Share_install)
        }
    }
}
