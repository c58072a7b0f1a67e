package actions

import android.net.Uri
import android.provider.Telephony
import com.telrenia.android.localnews.ui.share.ShareAppActivity

/** Sends the share image to the default SMS app, or the chooser when there is none. */
class TextMessageImageShareAction(private val activity: ShareAppActivity) : (Uri) -> Unit {
    override fun invoke(uri: Uri) = shareImageToPackage(activity, Telephony.Sms.getDefaultSmsPackage(activity), uri)
}
