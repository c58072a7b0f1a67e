/*
 * Starts a Facebook Messenger image share of the current news with the given template Uri; when
 * the view model has no state or no news, nothing happens.
 */
package com.telrenia.android.localnews.ui.share

import android.net.Uri
import actions.MessengerShareAction

internal class ShareFacebookMessengerAction(private val activity: ShareAppActivity) : (Uri) -> Unit {

    override fun invoke(template: Uri) {
        activity.viewModel.uiState.value?.news?.let { news ->
            ShareAppActivity.launchShare(
                activity = activity,
                type = "ImageFacebookMessenger",
                shareAction = MessengerShareAction(
                    activity,
                    news,
                    template
                )
            )
        }
    }
}
