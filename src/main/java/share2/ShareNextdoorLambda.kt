/*
 * Builds a plain-text send intent with the formatted share text and URL, then points it at a
 * Nextdoor activity chosen from those that can handle it. ShareHelper.matchesItem picks the
 * preferred activity; failing that, any activity from the com.nextdoor package is used. The
 * install message appears when no target is found or the launch throws.
 */
package share2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import share.ShareHelper
import share.ShareItem
import runtime.LambdaBase

class ShareNextdoorLambda(val activity: ShareAppActivity, val news: News) : (String) -> Unit, LambdaBase(1) {
    override operator fun invoke(shareUrl: String) {
        var shared = false
        val context: Context = activity
        val newsTitle = news.title
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        // The title fills the App_Share_ShareText template together with the app name, and the URL
        // follows on its own line; a null title is passed to formatting unchanged.
        val finalText = context.getString(R.string.App_Share_ShareText, context.getString(R.string.App_Name_Real), newsTitle) + "\n" + shareUrl
        shareIntent.putExtra(Intent.EXTRA_TEXT, finalText)
        try {
            val manager = context.packageManager
            // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, the ones
            // an implicit startActivity would consider.
            val infos = manager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
            val info: ResolveInfo? = infos.find { ShareHelper.matchesItem(it, ShareItem.ITEM_NEXT_DOOR) }
            var found = false
            if (info != null) {
                val componentName = info.activityInfo
                shareIntent.setClassName(componentName.packageName, componentName.name)
                found = true
            }
            // Fall back to any activity of the Nextdoor package
            if (!found) {
                val defaultInfo = infos.find { it.activityInfo.packageName == "com.nextdoor" }
                if (defaultInfo != null) {
                    val componentName = defaultInfo.activityInfo
                    shareIntent.setClassName(componentName.packageName, componentName.name)
                    found = true
                }
            }
            if (found) {
                // Reached only with an explicit class name set, so the launch goes straight to the
                // chosen activity.
                context.startActivity(shareIntent)
                shared = true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (!shared) {
            showMessageResource(R.string.App_Share_install)
        }
    }
}
