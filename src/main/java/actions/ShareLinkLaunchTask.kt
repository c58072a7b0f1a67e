package actions

import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.share.ShareUrlCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Resolves the share link for `from` (unless one is given) on IO, then runs the action. */
class ShareLinkLaunchTask(
    private val activity: ShareAppActivity,
    private val from: String,
    private val shareUrl: String?,
    private val action: (String) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = shareUrl ?: withContext(Dispatchers.IO) { ShareUrlCoroutine(activity, from).execute() }
        action(url)
    }
}
