/*
 * Starts a Telegram image share of the current news with the given template Uri; when the view
 * model has no state or no news, nothing happens.
 */
package com.telrenia.android.localnews.ui.share

import android.net.Uri
import share2.TelegramShareAction

internal class ShareTelegramAction(private val activity: ShareAppActivity) : (Uri) -> Unit {

    override fun invoke(template: Uri) {
        activity.viewModel.uiState.value?.news?.let { news ->
            ShareAppActivity.launchShare(
                activity = activity,
                type = "ImageTelegram",
                shareAction = TelegramShareAction(
                    activity,
                    news,
                    template
                )
            )
        }
    }
}
