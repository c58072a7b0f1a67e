/*
 * Builds ACTION_SEND intents for a news title and link, with an optional image, and sends them to
 * a chosen app. It finds that app by checking the activities the package manager resolves for the
 * intent. matchesItem decides whether a resolved activity belongs to a share target.
 * shareToTelegram and shareToTwitter use it, or their own check, to pin the intent to one app.
 * Each share method returns true only after startActivity is called and false if no app matched or
 * any Throwable was thrown.
 */
package share

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import com.localnews.android.telrenia.kr.R
import java.util.Locale

object ShareHelper {

    /**
     * share name match
     */
    fun matchesItem(
        resolveInfo: ResolveInfo,
        item: ShareItem,
    ): Boolean {
        // Package names are matched with contains, so any package whose name includes the text
        // counts. ITEM_NEXT_DOOR instead needs an exact package and activity name.
        when (item) {
            ShareItem.ITEM_TELEGRAM -> {
                return resolveInfo.activityInfo.packageName.contains("org.telegram.messenger")
            }
            ShareItem.ITEM_LINE -> {
                return resolveInfo.activityInfo.packageName.contains("jp.naver.line.android")
            }
            ShareItem.ITEM_WHATSAPP -> {
                return resolveInfo.activityInfo.packageName.contains("com.whatsapp")
            }
            ShareItem.ITEM_NEXT_DOOR -> {
                val activityInfo = resolveInfo.activityInfo
                return activityInfo.packageName == "com.nextdoor"
                        && activityInfo.name == "com.nextdoor.composition.activity.PostComposerActivity"
            }
            ShareItem.ITEM_REDDIT -> {
                return resolveInfo.activityInfo.packageName.contains("com.reddit.frontpage")
            }
            ShareItem.ITEM_IMAGE_TELEGRAM -> {
                return resolveInfo.activityInfo.packageName.contains("org.telegram.messenger")
            }
            else -> {}
        }
        // Only six items are checked above, and every other item accepts any resolved activity.
        return true
    }

    fun shareToTelegram(
        context: Context,
        newsTitle: String,
        newsUrl: String,
        image: Uri?,
    ): Boolean {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            if (image == null) {
                intent.type = "text/plain"
            } else {
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_STREAM, image)
            }
            intent.putExtra(Intent.EXTRA_TEXT, buildShareText(context, newsTitle, newsUrl))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            val infoList = context.packageManager.queryIntentActivities(intent, 0 /*flags*/)

            var found = false
            for (info in infoList) {
                // The first match pins the intent to that package. Later matches are ignored.
                if (matchesItem(info, ShareItem.ITEM_TELEGRAM)) {
                    intent.setPackage(info.activityInfo.packageName)
                    found = true
                    break
                }
            }
            if (found) {
                // The chooser shows only activities of the pinned package. If no package matched,
                // nothing starts and false is returned.
                context.startActivity(
                    Intent.createChooser(
                        intent,
                        context.getString(R.string.App_Share, context.getString(R.string.App_Name))
                    )
                )
                return true
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return false
    }

    fun shareToTwitter(
        context: Context,
        newsTitle: String,
        newsUrl: String,
        image: Uri?
    ): Boolean {
        try {
            var intent = Intent(Intent.ACTION_SEND)
            if (image == null) {
                intent.type = "text/plain"
            } else {
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_STREAM, image)
            }
            // With title "Rain" and url "u", the text is "【Rain】u".
            intent.putExtra(Intent.EXTRA_TEXT, "【${newsTitle}】$newsUrl")
            val resolved = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            var found = false
            for (info in resolved) {
                // A match needs a package starting with the app prefix and an activity whose
                // lower-cased name contains "composer".
                if (info.activityInfo.packageName.startsWith("com.twitter.android")
                    && info.activityInfo.name.lowercase(Locale.getDefault()).contains(
                        "composer".lowercase(Locale.getDefault())
                    )
                ) {
                    found = true
                    break
                }
            }
            if (found) {
                for (info in resolved) {
                    if (info.activityInfo.packageName.startsWith("com.twitter.android")
                        && info.activityInfo.name.lowercase(Locale.getDefault()).contains(
                            "composer".lowercase(Locale.getDefault())
                        )
                    ) {
                        // This repeats the test above and sets the exact class of the first
                        // matching activity, so no chooser appears.
                        intent.setClassName(
                            info.activityInfo.packageName, info.activityInfo.name
                        )
                        break
                    }
                }
            } else {
                // If no composer activity was found, the web tweet intent is used instead. Title
                // and url are percent-encoded, so "a b" becomes "a%20b", and the image is dropped.
                val tweetUrl = String.format(
                    "https://twitter.com/intent/tweet?text=%s&url=%s",
                    Uri.encode(newsTitle),
                    Uri.encode(newsUrl)
                )
                val uri = Uri.parse(tweetUrl)
                intent = Intent(Intent.ACTION_VIEW, uri)
            }
            // The new-task flag lets this start from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return false
    }

    fun buildShareText(
        context: Context,
        newsTitle: String,
        newsUrl: String
    ): String {
        // Puts the app name and title into the App_Share_ShareText string, then adds a newline and
        // the url.
        return "${
            context.getString(
                R.string.App_Share_ShareText,
                context.getString(R.string.App_Name_Real),
                newsTitle
            )
        }\n$newsUrl"
    }
}
