/*
 * Starts a Twitter image share of the current news with the given template Uri; when the view
 * model has no state or no news, nothing happens.
 */
package com.telrenia.android.localnews.ui.share

import android.net.Uri
import share2.TwitterShareAction

internal class ShareTwitterAction(private val activity: ShareAppActivity) : (Uri) -> Unit {

    override fun invoke(template: Uri) {
        activity.viewModel.uiState.value?.news?.let { news ->
            ShareAppActivity.launchShare(
                activity = activity,
                type = "ImageTwitter",
                shareAction = TwitterShareAction(
                    activity,
                    news,
                    template
                )
            )
        }
    }

}
