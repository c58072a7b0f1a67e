/*
 * Renders a news item into a shareable PNG. run fills the source and title texts, then on the
 * activity's lifecycle scope draws the root layout into a cache file off the main thread. On
 * success the file and its content URI go to callback. On failure the loading dialog is closed and
 * a failure toast is shown. The binding's root is hidden in both cases.
 */
package actions

import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.support.showToast
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import databinding.ViewShareBlackScreenshotBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import share2.saveViewAsImage
import java.io.File

/** Fills the laid-out black screenshot view with the news' source and title, draws it into a file and hands it on. */
class BlackScreenshotRunnable(
    private val binding: ViewShareBlackScreenshotBinding,
    private val news: News,
    private val activity: ShareAppActivity,
    private val rootLayout: View,
    private val callback: (File, Uri) -> Unit,
    private val shareSize: Pair<Int, Int>
) : Runnable {
    override fun run() {
        binding.tvNewsSource.text = news.showMediaName
        binding.tvNewsTitle.text = news.showTitle
        activity.lifecycleScope.launch {
            // Each news id gets its own file under cacheDir/temp_share_image, so sharing the same
            // news again overwrites it; for example, id 42 gives share_black_42.png.
            val file = File(activity.cacheDir, "temp_share_image" + File.separator + "share_black_${news.newsId}.png")
            val saved = withContext(Dispatchers.IO) {
                // The subfolder may not exist before the first share, so it is created before the
                // write.
                file.parentFile?.mkdirs()
                saveViewAsImage(rootLayout, shareSize, file)
            }
            // This runs back on the scope's main dispatcher, and the view is hidden whether or not
            // the save worked.
            binding.root.visibility = View.GONE
            if (saved) {
                // The authority is the package name plus .fileprovider; getUriForFile throws if no
                // provider with that authority covers the cache path.
                callback(file, FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file))
            } else {
                activity.dismissLoadingDialog()
                showToast(R.string.App_Share_Image_Fail)
            }
        }
    }
}
