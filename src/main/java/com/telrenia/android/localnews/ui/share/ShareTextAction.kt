/*
 * Shares the news title and a share URL as plain text through a chooser limited to one installed
 * app, and shows an install prompt when that is not possible.
 */
package com.telrenia.android.localnews.ui.share

import android.content.Intent
import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R

internal class ShareTextAction(
    private val activity: ShareAppActivity,
    private val uiBean: ShareViewModel.ShareUiBean,
) : (String) -> Unit {

    override fun invoke(shareUrl: String) {
        var success = false
        try {
            val packageName = "com.reddit.frontpage"
            val shareChannelName = activity.getString(R.string.App_Share_ShareText,
                activity.getString(R.string.App_Name_Real), uiBean.news.title) +
                    "\n" + shareUrl
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareChannelName)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // Lists installed activities that can handle this send intent; the match below is a
            // substring check on each package name and takes the first hit.
            val targetIntentList = activity.packageManager.queryIntentActivities(intent, 0)
            // Only the Reddit app is offered as a share target
            val targetIntent = targetIntentList.firstOrNull {
                packageName in it.activityInfo.packageName
            }
            if (targetIntent != null) {
                // Pinning the package makes the chooser offer only that app's activities.
                intent.setPackage(targetIntent.activityInfo.packageName)
                activity.startActivity(
                    Intent.createChooser(intent,
                        activity.getString(R.string.App_Share,
                            activity.getString(R.string.App_Name)))
                )
                success = true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Any thrown error, or no matching package, ends here with the install message.
        if (!success) {
            showMessageResource(R.string.App_Share_install)
        }
    }
}
