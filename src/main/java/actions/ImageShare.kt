package actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R

/** Sends an image to one app, or to the system chooser when packageName is null. */
internal fun shareImageToPackage(context: Context, packageName: String?, image: Uri, action: String = Intent.ACTION_SEND) {
    val intent = Intent(action).apply {
        type = "image/*"
        putExtra(Intent.EXTRA_STREAM, image)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    startShare(context, packageName, intent)
}

/** Starts [intent] in one app, or in the system chooser when packageName is null; without that app the install message is shown. */
internal fun startShare(context: Context, packageName: String?, intent: Intent) {
    try {
        if (packageName == null) {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.App_Share, context.getString(R.string.App_Name))))
        } else {
            intent.setPackage(packageName)
            context.startActivity(intent)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        showMessageResource(R.string.App_Share_install)
    }
}
